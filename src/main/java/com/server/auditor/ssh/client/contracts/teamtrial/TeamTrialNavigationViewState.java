/*
 * Records each TeamTrialNavigationView call as a one-execution command before forwarding it to the
 * attached views, so a navigation requested while no view is attached waits in viewCommands and
 * runs once on the next attach. No command here uses add-to-end-single, so no call is replayed
 * after delivery and calls never replace each other: queued navigations run in call order.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialNavigationViewState extends MvpViewState<TeamTrialNavigationView> implements TeamTrialNavigationView {
    @Override
    public void navigateToOfflineScreen(CreateTeamTrialSharingData data) {
        NavigateToOfflineScreenCommand command = new NavigateToOfflineScreenCommand(data);
        // The command is queued first, then the method returns early if detached. The skipped
        // afterApply leaves the command for the next view, which receives the same data reference
        // passed here.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialNavigationView v : this.views) {
            v.navigateToOfflineScreen(data);
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToOfflineScreenCommand extends ViewCommand<TeamTrialNavigationView> {
        public final CreateTeamTrialSharingData data;
        NavigateToOfflineScreenCommand(CreateTeamTrialSharingData data) {
            super("navigateToOfflineScreen", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(TeamTrialNavigationView mvpView) {
            mvpView.navigateToOfflineScreen(this.data);
        }
    }

    @Override
    public void navigateToThrottlingScreen(CreateTeamTrialSharingData data, Integer seconds) {
        // seconds may be null, as when the bridge in TeamTrialNavigationView sets it so for mask
        // bit 2; the null is passed on as is to both the command and the views.
        NavigateToThrottlingScreenCommand command = new NavigateToThrottlingScreenCommand(data, seconds);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialNavigationView v : this.views) {
            v.navigateToThrottlingScreen(data, seconds);
        }

        // Removes the throttling command only after it has reached the views.
        this.viewCommands.afterApply(command);
    }

    public class NavigateToThrottlingScreenCommand extends ViewCommand<TeamTrialNavigationView> {
        public final CreateTeamTrialSharingData data;
        /**
         * Holds seconds unchanged, null included.
         */
        public final Integer seconds;
        NavigateToThrottlingScreenCommand(CreateTeamTrialSharingData data, Integer seconds) {
            super("navigateToThrottlingScreen", OneExecutionStateStrategy.class);
            this.data = data;
            this.seconds = seconds;
        }

        @Override
        public void apply(TeamTrialNavigationView mvpView) {
            // A deferred call reaches the view with the data and seconds from its original call,
            // not with any later values.
            mvpView.navigateToThrottlingScreen(this.data, this.seconds);
        }
    }

    @Override
    public void navigateToInviteColleaguesScreen(long teamId) {
        // Example: navigateToErrorScreen and then navigateToInviteColleaguesScreen(5) while
        // detached queue two commands. On attach the error screen is navigated to first, then the
        // invite screen with team id 5.
        NavigateToInviteColleaguesScreenCommand command = new NavigateToInviteColleaguesScreenCommand(teamId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialNavigationView v : this.views) {
            v.navigateToInviteColleaguesScreen(teamId);
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToInviteColleaguesScreenCommand extends ViewCommand<TeamTrialNavigationView> {
        /**
         * The team id as a primitive long, fixed at construction.
         */
        public final long teamId;
        NavigateToInviteColleaguesScreenCommand(long teamId) {
            super("navigateToInviteColleaguesScreen", OneExecutionStateStrategy.class);
            this.teamId = teamId;
        }

        @Override
        public void apply(TeamTrialNavigationView mvpView) {
            mvpView.navigateToInviteColleaguesScreen(this.teamId);
        }
    }

    @Override
    public void navigateToErrorScreen(CreateTeamTrialSharingData data) {
        // The error navigation carries the same data type as the offline and throttling
        // navigations, stored in the command for a deferred call.
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand(data);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialNavigationView v : this.views) {
            v.navigateToErrorScreen(data);
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<TeamTrialNavigationView> {
        public final CreateTeamTrialSharingData data;
        NavigateToErrorScreenCommand(CreateTeamTrialSharingData data) {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(TeamTrialNavigationView mvpView) {
            mvpView.navigateToErrorScreen(this.data);
        }
    }
}
