/*
 * Contract for a share process screen with a replayed initView and a one-time startSharingProcess.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ShareProcessView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void startSharingProcess();
}
