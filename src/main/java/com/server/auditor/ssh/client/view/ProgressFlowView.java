/*
 * Moxy view contract for a progress flow: initView is replayed on attach, closeFlow runs once.
 */
package com.server.auditor.ssh.client.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProgressFlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();
}
