/*
 * View contract for a navigation flow: a setup call replayed on reattach, plus retry, up and
 * finish calls that are each delivered once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FlowNavigationView extends MvpView {
    @OneExecution
    void retryLastServerRequest(CreateTeamTrialSharingData data);

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateUp();

    @OneExecution
    void finishFlow();
}
