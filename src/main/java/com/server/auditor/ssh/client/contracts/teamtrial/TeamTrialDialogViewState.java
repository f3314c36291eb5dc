/*
 * Backs a TeamTrialDialogView with a command queue: each method wraps its call in a ViewCommand
 * subclass, hands it to viewCommands and only then calls the attached views. The queue is what a
 * newly attached view receives, so a dialog recreated while the flow runs is brought back to its
 * last visibilities and expansion. Every method follows the same four steps, and the strategy
 * passed in each command constructor decides which commands survive.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every call is recorded before it reaches the attached views. Visibility updates,
 * expandDialogToFullHeight and initView use add-to-end-single, so a reattached view receives only
 * the latest call of each kind. The button state and the navigation calls run once and are then
 * dropped.
 */
public class TeamTrialDialogViewState extends MvpViewState<TeamTrialDialogView> implements TeamTrialDialogView {
    @Override
    public void updateBottomSectionVisibility(boolean visible) {
        // Building the command first lets one object serve as the record of the live call and as
        // what a later view replays; the value of visible is fixed into it here.
        TeamTrialDialogViewState.UpdateBottomSectionVisibilityCommand command = new TeamTrialDialogViewState.UpdateBottomSectionVisibilityCommand(visible);
        // Queuing happens before the view check. When no view is attached the method returns right
        // after, so the update is not lost: it waits in the queue and is applied on attach.
        this.viewCommands.beforeApply(command);
        // hasNotView is true when the view set is null or empty, and in that case afterApply is
        // skipped as well.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, not through apply, so views already shown are
        // updated without replaying the queue.
        for (TeamTrialDialogView v : this.views) {
            v.updateBottomSectionVisibility(visible);
        }

        // For add-to-end-single, afterApply leaves the command in place, which is why the latest
        // visibility is still there for a view that attaches later.
        this.viewCommands.afterApply(command);
    }

    public class UpdateBottomSectionVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        /**
         * Fixed at construction, so replaying the command passes this same value each time.
         */
        public final boolean visible;
        UpdateBottomSectionVisibilityCommand(boolean visible) {
            // The strategy matches commands by their class. After calls with true and then false,
            // only the false command stays queued.
            super("updateBottomSectionVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateBottomSectionVisibility(this.visible);
        }
    }

    @Override
    public void updateFirstArgumentVisibility(boolean visible) {
        // Example: calls with true and then false for the first argument, plus true for the second
        // argument, leave two commands queued: first argument false and second argument true.
        TeamTrialDialogViewState.UpdateFirstArgumentVisibilityCommand command = new TeamTrialDialogViewState.UpdateFirstArgumentVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updateFirstArgumentVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateFirstArgumentVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdateFirstArgumentVisibilityCommand(boolean visible) {
            // A command class of its own keeps the first, second and third argument visibilities
            // independent. Changing one never evicts another.
            super("updateFirstArgumentVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateFirstArgumentVisibility(this.visible);
        }
    }

    @Override
    public void updateDudeImageVisibility(boolean visible) {
        TeamTrialDialogViewState.UpdateDudeImageVisibilityCommand command = new TeamTrialDialogViewState.UpdateDudeImageVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        // With several views attached, each one is told in turn, in the order the view set
        // iterates.
        for (TeamTrialDialogView v : this.views) {
            v.updateDudeImageVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateDudeImageVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdateDudeImageVisibilityCommand(boolean visible) {
            // Kept apart from the phone and doggo image commands, so each image's last visibility
            // is replayed on its own.
            super("updateDudeImageVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateDudeImageVisibility(this.visible);
        }
    }

    @Override
    public void updateDeactivateTeamButtonState(ProgressButton.ButtonState state) {
        // Unlike the visibilities, the button state uses one-execution. It is not replayed after
        // delivery, so a view attached later does not learn the last state from this queue.
        TeamTrialDialogViewState.UpdateDeactivateTeamButtonStateCommand command = new TeamTrialDialogViewState.UpdateDeactivateTeamButtonStateCommand(state);
        // Two state updates made while no view is attached are both queued, since one-execution
        // never replaces an earlier command, and on attach they are applied in call order, with
        // the later one last.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updateDeactivateTeamButtonState(state);
        }

        // afterApply removes this command once it has been delivered; skipping afterApply on the
        // early return is what keeps the update waiting for a view.
        this.viewCommands.afterApply(command);
    }

    public class UpdateDeactivateTeamButtonStateCommand extends ViewCommand<TeamTrialDialogView> {
        /**
         * Carried so that a deferred update applies the state from its own call.
         */
        public final ProgressButton.ButtonState state;
        UpdateDeactivateTeamButtonStateCommand(ProgressButton.ButtonState state) {
            super("updateDeactivateTeamButtonState", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateDeactivateTeamButtonState(this.state);
        }
    }

    @Override
    public void updateSecondArgumentVisibility(boolean visible) {
        // The second argument visibility replaces only its own earlier command; the first and
        // third argument commands in the queue stay untouched.
        TeamTrialDialogViewState.UpdateSecondArgumentVisibilityCommand command = new TeamTrialDialogViewState.UpdateSecondArgumentVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updateSecondArgumentVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateSecondArgumentVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdateSecondArgumentVisibilityCommand(boolean visible) {
            super("updateSecondArgumentVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateSecondArgumentVisibility(this.visible);
        }
    }

    @Override
    public void expandDialogToFullHeight() {
        // Calling this again drops the earlier expand command and appends a new one at the end of
        // the queue, so replay holds at most one expand.
        TeamTrialDialogViewState.ExpandDialogToFullHeightCommand command = new TeamTrialDialogViewState.ExpandDialogToFullHeightCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.expandDialogToFullHeight();
        }

        this.viewCommands.afterApply(command);
    }

    public class ExpandDialogToFullHeightCommand extends ViewCommand<TeamTrialDialogView> {
        ExpandDialogToFullHeightCommand() {
            // No other call in this class removes this command from the queue.
            super("expandDialogToFullHeight", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.expandDialogToFullHeight();
        }
    }

    @Override
    public void updateThirdArgumentVisibility(boolean visible) {
        // The third argument visibility is queued and replayed like the first and second.
        TeamTrialDialogViewState.UpdateThirdArgumentVisibilityCommand command = new TeamTrialDialogViewState.UpdateThirdArgumentVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updateThirdArgumentVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateThirdArgumentVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdateThirdArgumentVisibilityCommand(boolean visible) {
            super("updateThirdArgumentVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateThirdArgumentVisibility(this.visible);
        }
    }

    @Override
    public void initView() {
        // Replacement also moves a command's position. After initView,
        // updateBottomSectionVisibility(true) and initView again, the queue holds the visibility
        // command followed by initView, so a reattached view runs initView after that visibility.
        TeamTrialDialogViewState.InitViewCommand command = new TeamTrialDialogViewState.InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.initView();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<TeamTrialDialogView> {
        InitViewCommand() {
            // initView has no arguments, so each call queues an identical command and only the
            // position of the latest one matters.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void updatePhoneImageVisibility(boolean visible) {
        // The phone image visibility is replaced only by a later phone image call.
        TeamTrialDialogViewState.UpdatePhoneImageVisibilityCommand command = new TeamTrialDialogViewState.UpdatePhoneImageVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updatePhoneImageVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdatePhoneImageVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdatePhoneImageVisibilityCommand(boolean visible) {
            super("updatePhoneImageVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updatePhoneImageVisibility(this.visible);
        }
    }

    @Override
    public void navigateToTrialExtensionDialog() {
        // Navigation is one-execution. Requested while detached, it is queued and performed once
        // when a view attaches, then removed, so a later attach does not navigate again.
        TeamTrialDialogViewState.NavigateToTrialExtensionDialogCommand command = new TeamTrialDialogViewState.NavigateToTrialExtensionDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.navigateToTrialExtensionDialog();
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToTrialExtensionDialogCommand extends ViewCommand<TeamTrialDialogView> {
        NavigateToTrialExtensionDialogCommand() {
            super("navigateToTrialExtensionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.navigateToTrialExtensionDialog();
        }
    }

    @Override
    public void navigateToChooseTeamPlanScreen() {
        // Delivered the same way as the other navigation calls; it does not clear trial extension
        // or error navigations already in the queue.
        TeamTrialDialogViewState.NavigateToChooseTeamPlanScreenCommand command = new TeamTrialDialogViewState.NavigateToChooseTeamPlanScreenCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.navigateToChooseTeamPlanScreen();
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToChooseTeamPlanScreenCommand extends ViewCommand<TeamTrialDialogView> {
        NavigateToChooseTeamPlanScreenCommand() {
            super("navigateToChooseTeamPlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.navigateToChooseTeamPlanScreen();
        }
    }

    @Override
    public void updateDoggoImageVisibility(boolean visible) {
        // The doggo image visibility is replayed through its own command class.
        TeamTrialDialogViewState.UpdateDoggoImageVisibilityCommand command = new TeamTrialDialogViewState.UpdateDoggoImageVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.updateDoggoImageVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateDoggoImageVisibilityCommand extends ViewCommand<TeamTrialDialogView> {
        public final boolean visible;
        UpdateDoggoImageVisibilityCommand(boolean visible) {
            super("updateDoggoImageVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.updateDoggoImageVisibility(this.visible);
        }
    }

    @Override
    public void navigateBack() {
        // If navigateToErrorDialog and then navigateBack are called while detached, both stay
        // queued, and on attach the error dialog is navigated to first, then back.
        TeamTrialDialogViewState.NavigateBackCommand command = new TeamTrialDialogViewState.NavigateBackCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.navigateBack();
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateBackCommand extends ViewCommand<TeamTrialDialogView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.navigateBack();
        }
    }

    @Override
    public void navigateToErrorDialog() {
        // Queued with the one-execution strategy, like the other navigation calls.
        TeamTrialDialogViewState.NavigateToErrorDialogCommand command = new TeamTrialDialogViewState.NavigateToErrorDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.navigateToErrorDialog();
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToErrorDialogCommand extends ViewCommand<TeamTrialDialogView> {
        NavigateToErrorDialogCommand() {
            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.navigateToErrorDialog();
        }
    }

    @Override
    public void closeFlow() {
        // closeFlow comes from CloseableInitView, and this command's strategy matches that
        // interface's one-execution annotation, so closing is delivered once and never replayed.
        TeamTrialDialogViewState.CloseFlowCommand command = new TeamTrialDialogViewState.CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamTrialDialogView v : this.views) {
            v.closeFlow();
        }

        this.viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<TeamTrialDialogView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialDialogView mvpView) {
            mvpView.closeFlow();
        }
    }
}
