/*
 * Moxy view state for the invite screen, which has a single command. closeScreen is queued, sent
 * to every attached view, then removed; with no view attached the method returns after queueing,
 * and the command reaches the next view that attaches.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for TeamTrialExpiresInviteView: closing is delivered once. */
public class TeamTrialExpiresInviteViewState extends MvpViewState<TeamTrialExpiresInviteView>
        implements TeamTrialExpiresInviteView {
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (TeamTrialExpiresInviteView view : this.views) {
            view.closeScreen();
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseScreenCommand extends ViewCommand<TeamTrialExpiresInviteView> {
        CloseScreenCommand() {
            // OneExecutionStateStrategy adds the command on beforeApply and removes it on
            // afterApply, so each call reaches a view once.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExpiresInviteView view) {
            view.closeScreen();
        }
    }
}
