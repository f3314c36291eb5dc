/*
 * Moxy view state for the team-name step. Each call becomes a command that is queued with
 * beforeApply, sent to every attached view, and then handled by afterApply under its strategy.
 * With no view attached the method returns after queueing, and the next view to attach is sent the
 * queue in order. Both navigation commands carry the team name, id, email, trial end and started
 * flag, so a delayed navigation still has all its arguments.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for TeamTrialNameView. Only setTeamName and initView are kept for replay; navigation
 * and button visibility reach a view once.
 */
public class TeamTrialNameViewState extends MvpViewState<TeamTrialNameView>
        implements TeamTrialNameView {
    @Override
    public void navigateUp() {
        // Typed as the base ViewCommand; beforeApply and afterApply need nothing more.
        ViewCommand<TeamTrialNameView> command = new TeamTrialNameViewState.NavigateUpCommand();
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the one-execution command stays queued until a view
        // attaches.
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialNameView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialNameView view = iterator.next();
            view.navigateUp();
        }
        // Removing the command means a view that attaches afterwards does not navigate up again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateContinueButtonVisibility(boolean visible) {
        // One-execution, so the continue button's visibility is not restored when the view is
        // recreated.
        ViewCommand<TeamTrialNameView> command = new TeamTrialNameViewState.UpdateContinueButtonVisibilityCommand(visible);
        // Example: false, then true, while detached queues both commands; the next view gets
        // false, then true, and ends with the button visible.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialNameView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialNameView view = iterator.next();
            view.updateContinueButtonVisibility(visible);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToCreateAccountScreen(String teamName, long id, String email, String teamTrialPeriodEnd, boolean isTrialStarted) {
        // All five arguments are held in the command until a view receives it.
        ViewCommand<TeamTrialNameView> command = new TeamTrialNameViewState
                .NavigateToCreateAccountScreenCommand(teamName, id, email, teamTrialPeriodEnd, isTrialStarted);
        // Example: navigateToCreateAccountScreen followed by navigateToLoadingScreen while
        // detached leaves both queued, and the next view receives them in that order.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialNameView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialNameView view = iterator.next();
            // Every attached view receives the same five values; id is a primitive long and cannot
            // be null, unlike the three strings.
            view.navigateToCreateAccountScreen(teamName, id, email, teamTrialPeriodEnd, isTrialStarted);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToLoadingScreen(String teamName, long id, String email, String teamTrialPeriodEnd, boolean isTrialStarted) {
        // One-execution: navigation requested while no view is attached happens once on the next
        // attach and is not repeated.
        ViewCommand<TeamTrialNameView> command = new TeamTrialNameViewState.NavigateToLoadingScreenCommand(teamName, id, email, teamTrialPeriodEnd, isTrialStarted);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialNameView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialNameView view = iterator.next();
            view.navigateToLoadingScreen(teamName, id, email, teamTrialPeriodEnd, isTrialStarted);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setTeamName(String teamName) {
        // AddToEndSingle keeps only the latest team name queued, so a recreated view shows the
        // last name set.
        ViewCommand<TeamTrialNameView> command = new TeamTrialNameViewState.SetTeamNameCommand(teamName);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        // Views are sent the name as given; nothing here trims or checks it.
        Iterator<TeamTrialNameView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TeamTrialNameView view = iterator.next();
            view.setTeamName(teamName);
        }
        // afterApply leaves add-to-end-single commands in place, so the name is still queued after
        // delivery and a view that attaches later is sent it too.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // AddToEndSingle: repeated calls collapse to one entry moved to the end of the queue.
        TeamTrialNameViewState.InitViewCommand command = new TeamTrialNameViewState.InitViewCommand();
        // Example: initView, then setTeamName, then initView while detached leaves setTeamName
        // followed by initView in the queue, so on attach the name is set before initView runs.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator<TeamTrialNameView> iterator = this.views.iterator();
            while(iterator.hasNext()) {
                TeamTrialNameView view = iterator.next();
                view.initView();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Carries no data; apply repeats navigateUp on the view being restored.
     */
    public class NavigateUpCommand extends ViewCommand<TeamTrialNameView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.navigateUp();
        }
    }
    public class UpdateContinueButtonVisibilityCommand extends ViewCommand<TeamTrialNameView> {
        /**
         * Final, so a queued command delivers the visibility given at call time.
         */
        public final boolean buttonVisible;

        UpdateContinueButtonVisibilityCommand(boolean visible) {
            super("updateContinueButtonVisibility", OneExecutionStateStrategy.class);
            this.buttonVisible = visible;
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.updateContinueButtonVisibility(this.buttonVisible);
        }
    }
    public class InitViewCommand extends ViewCommand<TeamTrialNameView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.initView();
        }
    }
    /**
     * Fields follow the parameter order of navigateToCreateAccountScreen, and apply passes them
     * back in that same order.
     */
    public class NavigateToCreateAccountScreenCommand extends ViewCommand<TeamTrialNameView> {
        public final String teamName;
        public final long id;
        public final String email;
        public final String teamTrialPeriodEnd;
        public final boolean isTrialStarted;

        /**
         * teamName, email and teamTrialPeriodEnd are all Strings, so putting them in the wrong
         * order here or in apply would still compile.
         */
        NavigateToCreateAccountScreenCommand(String teamName, long id, String email, String teamTrialPeriodEnd, boolean isTrialStarted) {
            super("navigateToCreateAccountScreen", OneExecutionStateStrategy.class);
            this.teamName = teamName;
            this.id = id;
            this.email = email;
            this.teamTrialPeriodEnd = teamTrialPeriodEnd;
            this.isTrialStarted = isTrialStarted;
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.navigateToCreateAccountScreen(this.teamName, this.id, this.email, this.teamTrialPeriodEnd, this.isTrialStarted);
        }
    }
    /**
     * Same five fields as NavigateToCreateAccountScreenCommand; apply differs only in calling
     * navigateToLoadingScreen.
     */
    public class NavigateToLoadingScreenCommand extends ViewCommand<TeamTrialNameView> {
        public final String teamName;
        public final long id;
        public final String email;
        public final String teamTrialPeriodEnd;
        public final boolean isTrialStarted;

        NavigateToLoadingScreenCommand(String teamName, long id, String email, String teamTrialPeriodEnd, boolean isTrialStarted) {
            // One-execution, so a view recreated after this navigation is not sent to the loading
            // screen again.
            super("navigateToLoadingScreen", OneExecutionStateStrategy.class);
            this.teamName = teamName;
            this.id = id;
            this.email = email;
            this.teamTrialPeriodEnd = teamTrialPeriodEnd;
            this.isTrialStarted = isTrialStarted;
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.navigateToLoadingScreen(this.teamName, this.id, this.email, this.teamTrialPeriodEnd, this.isTrialStarted);
        }
    }
    /**
     * The only command here with a kept value. Add-to-end-single lets a newer name replace the
     * older queued one.
     */
    public class SetTeamNameCommand extends ViewCommand<TeamTrialNameView> {
        /**
         * Final, so each queued command replays the name passed in at call time; a newer
         * setTeamName call replaces the whole command, not this field.
         */
        public final String teamName;

        SetTeamNameCommand(String teamName) {
            super("setTeamName", AddToEndSingleStrategy.class);
            this.teamName = teamName;
        }

        @Override
        public void apply(TeamTrialNameView view) {
            view.setTeamName(this.teamName);
        }
    }
}
