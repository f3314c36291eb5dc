/*
 * Turns each FlowNavigationView call into a command, queues it through viewCommands, then calls it
 * on every attached view. When a view attaches, the queued commands are applied to it. The latest
 * initView is replayed every time, while the retry, navigate-up and finish commands are applied
 * once and then dropped.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FlowNavigationViewState extends MvpViewState<FlowNavigationView> implements FlowNavigationView {

    @Override
    public void retryLastServerRequest(CreateTeamTrialSharingData data) {
        RetryLastServerRequestCommand command = new RetryLastServerRequestCommand(data);
        // Queuing comes before the view check. If no view is attached the method returns here, and
        // the retry command keeps its data until a view next attaches; afterApply then removes it.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (FlowNavigationView v : this.views) {
            v.retryLastServerRequest(data);
        }

        this.viewCommands.afterApply(command);
    }

    public class RetryLastServerRequestCommand extends ViewCommand<FlowNavigationView> {
        /**
         * Holds the reference passed to retryLastServerRequest, and apply hands that same
         * reference to the view.
         */
        public final CreateTeamTrialSharingData data;
        RetryLastServerRequestCommand(CreateTeamTrialSharingData data) {
            super("retryLastServerRequest", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(FlowNavigationView mvpView) {
            mvpView.retryLastServerRequest(this.data);
        }
    }

    @Override
    public void initView() {
        FlowNavigationViewState.InitViewCommand initViewCommand = new FlowNavigationViewState.InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (FlowNavigationView v : this.views) {
            v.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<FlowNavigationView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FlowNavigationView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void navigateUp() {
        FlowNavigationViewState.NavigateUpCommand navigateUpCommand = new FlowNavigationViewState.NavigateUpCommand();
        // Calls made while detached pile up. Two navigateUp calls with no view give two queued
        // commands, and both run in call order on the next attach, since one-execution never
        // replaces an earlier command.
        this.viewCommands.beforeApply(navigateUpCommand);
        if (hasNotView()) {
            return;
        }

        for (FlowNavigationView v : this.views) {
            v.navigateUp();
        }

        this.viewCommands.afterApply(navigateUpCommand);
    }

    public class NavigateUpCommand extends ViewCommand<FlowNavigationView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowNavigationView mvpView) {
            mvpView.navigateUp();
        }
    }

    @Override
    public void finishFlow() {
        FlowNavigationViewState.FinishFlowCommand finishFlow = new FlowNavigationViewState.FinishFlowCommand();
        // finishFlow follows the same order of record, check, forward and release; afterApply
        // removes the one-execution command only once it has reached the views.
        this.viewCommands.beforeApply(finishFlow);
        if (hasNotView()) {
            return;
        }

        for (FlowNavigationView v : this.views) {
            v.finishFlow();
        }

        this.viewCommands.afterApply(finishFlow);
    }

    public class FinishFlowCommand extends ViewCommand<FlowNavigationView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowNavigationView mvpView) {
            mvpView.finishFlow();
        }
    }
}
