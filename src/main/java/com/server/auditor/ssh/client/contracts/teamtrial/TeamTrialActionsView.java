package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * retryLastRequest and cancelTrialExtension run once. Only initView is replayed on attach.
 */
public interface TeamTrialActionsView extends MvpView {
    @OneExecution
    void retryLastRequest();

    @AddToEndSingle
    void initView();

    @OneExecution
    void cancelTrialExtension();
}
