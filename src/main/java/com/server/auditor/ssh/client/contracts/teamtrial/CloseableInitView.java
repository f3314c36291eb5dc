/*
 * View contract pairing a setup call replayed on reattach with a close call delivered once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CloseableInitView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();
}
