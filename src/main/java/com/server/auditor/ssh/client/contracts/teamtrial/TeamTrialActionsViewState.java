/*
 * Records each call on the team-trial actions view as a Moxy command and forwards it to every
 * attached view, so views that attach later can catch up. Each method builds its command, queues
 * it with beforeApply, returns early when no view is attached, and otherwise calls the same method
 * on each view before afterApply lets the command's strategy keep or drop it.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** View state for TeamTrialActionsView (the Oops sheet): initView is replayed, the choices run once. */
public class TeamTrialActionsViewState extends MvpViewState<TeamTrialActionsView>
        implements TeamTrialActionsView {
    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept for replay when one attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (TeamTrialActionsView view : this.views) {
            view.retryLastRequest();
        }
        // afterApply lets the one-execution strategy remove the retry command once views have run
        // it, so a reattached view does not retry again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (TeamTrialActionsView view : this.views) {
            view.initView();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void cancelTrialExtension() {
        CancelTrialExtensionCommand command = new CancelTrialExtensionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (TeamTrialActionsView view : this.views) {
            view.cancelTrialExtension();
        }
        this.viewCommands.afterApply(command);
    }

    public class RetryLastRequestCommand extends ViewCommand<TeamTrialActionsView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialActionsView view) {
            view.retryLastRequest();
        }
    }

    public class InitViewCommand extends ViewCommand<TeamTrialActionsView> {
        InitViewCommand() {
            // Queuing a new init command removes any earlier one of the same class, so a
            // reattached view is initialized once.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialActionsView view) {
            view.initView();
        }
    }

    public class CancelTrialExtensionCommand extends ViewCommand<TeamTrialActionsView> {
        CancelTrialExtensionCommand() {
            super("cancelTrialExtension", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialActionsView view) {
            view.cancelTrialExtension();
        }
    }
}
