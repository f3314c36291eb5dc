package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/** The invite-colleagues screen of the team-trial flow. */
public interface TeamTrialExpiresInviteView extends MvpView {
    @OneExecution
    void closeScreen();
}
