/*
 * Declares commands for a team name screen. The team name and initView use AddToEndSingle, so the
 * latest call of each is replayed to a recreated view. Button visibility and the three navigation
 * calls run only once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TeamTrialNameView extends MvpView {
    @OneExecution
    void updateContinueButtonVisibility(boolean visible);
    @AddToEndSingle
    void setTeamName(String teamName);
    @OneExecution
    void navigateUp();
    /**
     * Both navigation targets take a name, a long id, an email string, another string and a trial
     * flag, in that order.
     */
    @OneExecution
    void navigateToLoadingScreen(String teamName, long rowId, String userEmail, String response, boolean isTrialStarted);
    @OneExecution
    void navigateToCreateAccountScreen(String teamName, long id, String email, String teamTrialPeriodEnd, boolean isTrialStarted);
    @AddToEndSingle
    void initView();
}
