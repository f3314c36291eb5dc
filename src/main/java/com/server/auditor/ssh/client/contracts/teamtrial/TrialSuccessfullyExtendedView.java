package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.strategy.alias.OneExecution;

/** The trial-extended sheet; its view state is TrialSuccessfullyExtendedViewState. */
public interface TrialSuccessfullyExtendedView extends CloseableInitView {
    @OneExecution
    void navigateToInviteColleaguesScreen();

    @OneExecution
    void playConfettiAnimation();
}
