/*
 * Moxy view state for the trial-extended sheet. Each method wraps its call in a command, queues it
 * with beforeApply, hands the call to each attached view, then runs afterApply. When no view is
 * attached the method returns after queueing, and the next view that attaches is sent the queue in
 * order.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for TrialSuccessfullyExtendedView. initView is kept for replay; navigation, closing
 * and the animation are delivered once each.
 */
public class TrialSuccessfullyExtendedViewState extends MvpViewState<TrialSuccessfullyExtendedView>
        implements TrialSuccessfullyExtendedView {
    @Override
    public void navigateToInviteColleaguesScreen() {
        // A request made while no view is attached is delivered once on the next attach.
        NavigateToInviteColleaguesScreenCommand command = new NavigateToInviteColleaguesScreenCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        // Each attached view navigates; afterApply then drops the command, so a recreated view is
        // not sent the navigation again.
        Iterator<TrialSuccessfullyExtendedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TrialSuccessfullyExtendedView view = iterator.next();
            view.navigateToInviteColleaguesScreen();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        // Queued before the hasNotView check, so closing while detached still reaches the next
        // attached view.
        CloseFlowCommand command = new CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TrialSuccessfullyExtendedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TrialSuccessfullyExtendedView view = iterator.next();
            view.closeFlow();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // AddToEndSingle: only one initView stays queued, at the end, and it is replayed to every
        // newly attached view.
        InitViewCommand command = new InitViewCommand();
        // beforeApply removes any earlier command of this class before appending, so initView
        // called three times while detached is still sent only once on attach.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator<TrialSuccessfullyExtendedView> iterator = this.views.iterator();
            while(iterator.hasNext()) {
                TrialSuccessfullyExtendedView view = iterator.next();
                view.initView();
            }
            this.viewCommands.afterApply(command);
        }


    }

    @Override
    public void playConfettiAnimation() {
        // One-execution, so the animation plays once per call and does not replay when the view is
        // recreated.
        TrialSuccessfullyExtendedViewState.PlayConfettiAnimationCommand command = new TrialSuccessfullyExtendedViewState.PlayConfettiAnimationCommand();
        this.viewCommands.beforeApply(command);
        // Example: two calls while detached queue two commands, so the next view plays the
        // animation twice.
        if (this.hasNotView()) {
            return;
        }
        Iterator<TrialSuccessfullyExtendedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TrialSuccessfullyExtendedView view = iterator.next();
            view.playConfettiAnimation();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Carries nothing; apply repeats closeFlow on a view being restored from the queue.
     */
    public class CloseFlowCommand extends ViewCommand<TrialSuccessfullyExtendedView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialSuccessfullyExtendedView view) {
            view.closeFlow();
        }
    }
    public class NavigateToInviteColleaguesScreenCommand extends ViewCommand<TrialSuccessfullyExtendedView> {
        NavigateToInviteColleaguesScreenCommand() {
            super("navigateToInviteColleaguesScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialSuccessfullyExtendedView view) {
            view.navigateToInviteColleaguesScreen();
        }
    }
    public class InitViewCommand extends ViewCommand<TrialSuccessfullyExtendedView> {
        InitViewCommand() {
            // AddToEndSingleStrategy matches by class, so only this view state's own
            // InitViewCommand entries collapse.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TrialSuccessfullyExtendedView view) {
            view.initView();
        }
    }
    /**
     * The animation is replayed through apply only while the command is still queued, that is,
     * after a call made with no view attached.
     */
    public class PlayConfettiAnimationCommand extends ViewCommand<TrialSuccessfullyExtendedView> {
        PlayConfettiAnimationCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrialSuccessfullyExtendedView view) {
            // Calls the view directly, so replaying does not queue another command.
            view.playConfettiAnimation();
        }
    }
}
