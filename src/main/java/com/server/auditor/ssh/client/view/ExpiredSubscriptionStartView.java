package com.server.auditor.ssh.client.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/** The team subscription expired start screen: it only navigates. */
public interface ExpiredSubscriptionStartView extends MvpView {
    @OneExecution
    void finishScreen();

    @OneExecution
    void showFetchingAccountScreen();

    @OneExecution
    void navigateToChoosePlanScreen(boolean showBasicPlan);
}
