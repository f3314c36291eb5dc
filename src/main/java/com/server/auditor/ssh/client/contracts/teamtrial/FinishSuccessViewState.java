/*
 * Records each FinishSuccessView call as a command before forwarding it to every attached view, so
 * the state can be rebuilt when a view attaches later. initView keeps only its latest command for
 * replay, while finishWithSuccess is kept only until it has been delivered once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FinishSuccessViewState extends MvpViewState<FinishSuccessView> implements FinishSuccessView {
    @Override
    public void initView() {
        FinishSuccessViewState.InitViewCommand initViewCommand = new FinishSuccessViewState.InitViewCommand();
        // beforeApply must run before the view check. With no view attached the command still
        // enters the queue, and returning early skips afterApply, so nothing is removed.
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (FinishSuccessView v : this.views) {
            v.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<FinishSuccessView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FinishSuccessView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void finishWithSuccess(long teamId) {
        FinishSuccessViewState.FinishWithSuccessCommand finishWithSuccessCommand = new FinishSuccessViewState.FinishWithSuccessCommand(teamId);
        // Under the one-execution strategy the command stays queued while no view is attached, and
        // afterApply removes it only after delivery, so a finish requested while detached still
        // reaches the next view.
        this.viewCommands.beforeApply(finishWithSuccessCommand);
        if (hasNotView()) {
            return;
        }

        for (FinishSuccessView v : this.views) {
            v.finishWithSuccess(teamId);
        }

        this.viewCommands.afterApply(finishWithSuccessCommand);
    }

    public class FinishWithSuccessCommand extends ViewCommand<FinishSuccessView> {
        public final long teamId;
        FinishWithSuccessCommand(long teamId) {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
            this.teamId = teamId;
        }

        @Override
        public void apply(FinishSuccessView mvpView) {
            mvpView.finishWithSuccess(this.teamId);
        }
    }
}
