/*
 * Contract for a learn-more screen: initView is replayed on re-attach, and showLearnMoreScreen is
 * delivered once.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface LearnMoreView extends MvpView {
    @OneExecution
    void showLearnMoreScreen();

    @AddToEndSingle
    void initView();
}
