/*
 * Relays each call a presenter makes on the team-trial extension screen to the attached views, as
 * a Moxy ViewCommand held in viewCommands. Each override runs the same steps: build the command
 * from its arguments, pass it to beforeApply, return early when no view is attached, call the
 * method on each attached view, then pass the command to afterApply. An early return leaves the
 * command queued, so Moxy runs it when a view attaches. Every command but InitViewCommand uses
 * OneExecutionStateStrategy and leaves the queue once it has been applied. InitViewCommand uses
 * AddToEndSingleStrategy, stays in the queue, and runs again on each later attach.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implementing RequestTrialExtensionView lets this object be used wherever that view is expected.
 * The views collection, inherited from MvpViewState, holds the screens that are attached at the
 * moment.
 */
public class RequestTrialExtensionViewState extends MvpViewState<RequestTrialExtensionView> implements RequestTrialExtensionView {

    /**
     * The indeterminate flag is copied into the command, so a call made while no screen is
     * attached is later replayed with this value.
     */
    @Override
    public void resetHostsDashRing(boolean indeterminate) {
        // The command is built before the view check because beforeApply must see it even when no
        // view is attached. Without this, calls made between a detach and the next attach would be
        // lost.
        ResetHostsDashRingCommand command = new ResetHostsDashRingCommand(indeterminate);
        // Under OneExecutionStateStrategy, beforeApply appends the command to the queue, and it
        // stays there until afterApply removes it.
        viewCommands.beforeApply(command);

        // When no view is attached, the command stays queued and afterApply is skipped, so Moxy
        // applies it to the next view that attaches and removes it then.
        if (hasNotView()) return;

        // The live views are called directly here. The queued copy is not applied to them a second
        // time.
        for (RequestTrialExtensionView view : views) {
            view.resetHostsDashRing(indeterminate);
        }

        // afterApply removes the one-execution command from the queue, so a view attaching later
        // does not reset this ring again.
        viewCommands.afterApply(command);
    }

    /**
     * For example, calling this with true and then false while no view is attached queues both. On
     * attach the view receives true, then false, in call order, and both commands are then
     * dropped.
     */
    @Override
    public void setIndeterminateGroupsDashRing(boolean indeterminate) {
        SetIndeterminateGroupsDashRingCommand command = new SetIndeterminateGroupsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setIndeterminateGroupsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * For example, updateGroupsCount(3) followed by updateGroupsCount(5) while detached queues
     * both. The next view gets 3 and then 5, and neither is replayed after that.
     */
    @Override
    public void updateGroupsCount(int count) {
        UpdateGroupsCountCommand command = new UpdateGroupsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateGroupsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The visibility flag travels unchanged to the view. Hiding or showing is left to the view's
     * implementation.
     */
    @Override
    public void updateInvitationsCountVisibility(boolean visible) {
        UpdateInvitationsCountVisibilityCommand command = new UpdateInvitationsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateInvitationsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The level reaches the view without any check or clamping, so its allowed range is whatever
     * the view accepts.
     */
    @Override
    public void setHostsProgressBarLevel(int level) {
        SetHostsProgressBarLevelCommand command = new SetHostsProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setHostsProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * extendedUntilDate is stored as a reference, not copied. Changes made to the same Calendar
     * instance before the command is replayed show up in the replayed dialog.
     */
    @Override
    public void openTrialSuccessfullyExtendedDialog(int membersCount, int extendedDays, Calendar extendedUntilDate) {
        // The dialog command is one-execution, so once a view has opened the dialog, the command
        // leaves the queue. A view created later does not open the dialog again.
        OpenTrialSuccessfullyExtendedDialogCommand command = new OpenTrialSuccessfullyExtendedDialogCommand(membersCount, extendedDays, extendedUntilDate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.openTrialSuccessfullyExtendedDialog(membersCount, extendedDays, extendedUntilDate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The host count goes through the same one-shot queue as the other counters, so only views
     * attached at the time, or the first view to attach after the call, receive it.
     */
    @Override
    public void updateHostsCount(int count) {
        UpdateHostsCountCommand command = new UpdateHostsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateHostsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This follows the same queue-then-apply path as the hosts and groups versions. Only the
     * method called on the view differs.
     */
    @Override
    public void setIndeterminateInvitationsDashRing(boolean indeterminate) {
        SetIndeterminateInvitationsDashRingCommand command = new SetIndeterminateInvitationsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setIndeterminateInvitationsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * expirationDate is kept by reference in the same way as extendedUntilDate in the dialog
     * command.
     */
    @Override
    public void showCompleteDashRingSuccess(Calendar expirationDate) {
        // The success state is one-execution like the error and warning states. A view that
        // attaches after the command has been applied does not receive it.
        ShowCompleteDashRingSuccessCommand command = new ShowCompleteDashRingSuccessCommand(expirationDate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showCompleteDashRingSuccess(expirationDate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The flag is captured at call time. A later call adds another command rather than replacing
     * this one.
     */
    @Override
    public void setIndeterminateHostsDashRing(boolean indeterminate) {
        SetIndeterminateHostsDashRingCommand command = new SetIndeterminateHostsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setIndeterminateHostsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This takes no arguments, so the command carries only its tag. The error state is delivered
     * once and then dropped.
     */
    @Override
    public void showCompleteDashRingError() {
        ShowCompleteDashRingErrorCommand command = new ShowCompleteDashRingErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showCompleteDashRingError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A groups success call made while detached waits in the queue behind any earlier queued
     * commands, and it runs after them on attach.
     */
    @Override
    public void showGroupsDashRingSuccess() {
        ShowGroupsDashRingSuccessCommand command = new ShowGroupsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showGroupsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The success, warning and error schemes are separate command types. Queuing one does not
     * remove another, so a view attaching late receives each queued scheme in the order it was
     * called.
     */
    @Override
    public void setCompleteProgressBarSuccessScheme() {
        SetCompleteProgressBarSuccessSchemeCommand command = new SetCompleteProgressBarSuccessSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setCompleteProgressBarSuccessScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * membersCount is a plain int that is copied into the command, and it is not read again from
     * the caller.
     */
    @Override
    public void openTeamTrialExtensionRejectedDialog(int membersCount) {
        OpenTeamTrialExtensionRejectedDialogCommand command = new OpenTeamTrialExtensionRejectedDialogCommand(membersCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.openTeamTrialExtensionRejectedDialog(membersCount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The invitations count is passed as given, without range or sign checks.
     */
    @Override
    public void updateInvitationsCount(int count) {
        UpdateInvitationsCountCommand command = new UpdateInvitationsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateInvitationsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleStrategy, beforeApply removes any earlier InitViewCommand and appends
     * this one. afterApply leaves it in place, so each view that attaches later runs initView
     * exactly once more.
     */
    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The warning scheme is one-execution, so a view attaching after it has been applied does not
     * receive it.
     */
    @Override
    public void setCompleteProgressBarWarningScheme() {
        SetCompleteProgressBarWarningSchemeCommand command = new SetCompleteProgressBarWarningSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setCompleteProgressBarWarningScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The indeterminate value is forwarded to resetInvitationsDashRing unchanged, as it is in the
     * other reset methods.
     */
    @Override
    public void resetInvitationsDashRing(boolean indeterminate) {
        ResetInvitationsDashRingCommand command = new ResetInvitationsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.resetInvitationsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The groups visibility flag is one-shot. A view recreated after it was applied keeps only
     * what initView and its own state restore.
     */
    @Override
    public void updateGroupsCountVisibility(boolean visible) {
        UpdateGroupsCountVisibilityCommand command = new UpdateGroupsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateGroupsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This calls resetCompletesDashRing on the view, so the command and view method names carry
     * the plural form while related methods use the singular.
     */
    @Override
    public void resetCompletesDashRing(boolean indeterminate) {
        ResetCompletesDashRingCommand command = new ResetCompletesDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.resetCompletesDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like the hosts and complete levels, the groups level is delivered once per call in call
     * order. Several queued levels are applied in sequence, ending with the latest.
     */
    @Override
    public void setGroupsProgressBarLevel(int level) {
        SetGroupsProgressBarLevelCommand command = new SetGroupsProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setGroupsProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The groups reset follows the same capture, queue and apply order as the hosts and
     * invitations resets.
     */
    @Override
    public void resetGroupsDashRing(boolean indeterminate) {
        ResetGroupsDashRingCommand command = new ResetGroupsDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.resetGroupsDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The invitations success state has no arguments, and it is removed from the queue after its
     * first delivery.
     */
    @Override
    public void showInvitationsDashRingSuccess() {
        ShowInvitationsDashRingSuccessCommand command = new ShowInvitationsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showInvitationsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation is one-execution, so a back step requested while detached happens once when a
     * view attaches and is not repeated on later attaches.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Closing the flow is queued like navigation. If no view is attached it waits, and once
     * applied it is gone.
     */
    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The hosts success state is delivered only to views attached at the time of the call, or to
     * the first attach that follows.
     */
    @Override
    public void showHostsDashRingSuccess() {
        ShowHostsDashRingSuccessCommand command = new ShowHostsDashRingSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showHostsDashRingSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The warning state for the complete ring is one-shot, separate from the warning colour scheme
     * set by setCompleteProgressBarWarningScheme.
     */
    @Override
    public void showCompleteDashRingWarning() {
        ShowCompleteDashRingWarningCommand command = new ShowCompleteDashRingWarningCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.showCompleteDashRingWarning();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The complete level reaches the view unchecked. For example, a level passed as 120 is
     * forwarded as 120.
     */
    @Override
    public void setCompleteProgressBarLevel(int level) {
        SetCompleteProgressBarLevelCommand command = new SetCompleteProgressBarLevelCommand(level);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setCompleteProgressBarLevel(level);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The error dialog is opened through a one-execution command, so each call opens it at most
     * once across all later attaches.
     */
    @Override
    public void navigateToErrorDialog() {
        NavigateToErrorDialogCommand command = new NavigateToErrorDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.navigateToErrorDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is the last of the indeterminate setters, and it uses the same copied-flag pattern as
     * the hosts, groups and invitations versions.
     */
    @Override
    public void setIndeterminateCompleteDashRing(boolean indeterminate) {
        SetIndeterminateCompleteDashRingCommand command = new SetIndeterminateCompleteDashRingCommand(indeterminate);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setIndeterminateCompleteDashRing(indeterminate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The error scheme is queued independently of the error state from showCompleteDashRingError.
     * Both must be called to get both effects.
     */
    @Override
    public void setCompleteProgressBarErrorScheme() {
        SetCompleteProgressBarErrorSchemeCommand command = new SetCompleteProgressBarErrorSchemeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.setCompleteProgressBarErrorScheme();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The hosts visibility flag is copied into the command and applied once, in the same way as
     * the groups and invitations visibility flags.
     */
    @Override
    public void updateHostsCountVisibility(boolean visible) {
        UpdateHostsCountVisibilityCommand command = new UpdateHostsCountVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RequestTrialExtensionView view : views) {
            view.updateHostsCountVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The string given to super is the command's tag, and OneExecutionStateStrategy removes the
     * command once it has been applied.
     */
    public class CloseFlowCommand extends ViewCommand<RequestTrialExtensionView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.closeFlow();
        }
    }

    /**
     * This is the only command built with AddToEndSingleStrategy, which is what keeps initView in
     * the queue for replay.
     */
    public class InitViewCommand extends ViewCommand<RequestTrialExtensionView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            // apply is what Moxy calls when it replays the queue into a newly attached view. The
            // direct calls in the overrides do not go through it.
            mvpView.initView();
        }
    }

    /**
     * Navigating back is a one-time action, hence the one-execution strategy.
     */
    public class NavigateBackCommand extends ViewCommand<RequestTrialExtensionView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * This has no fields, so replaying it depends on nothing captured at call time.
     */
    public class NavigateToErrorDialogCommand extends ViewCommand<RequestTrialExtensionView> {
        NavigateToErrorDialogCommand() {
            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.navigateToErrorDialog();
        }
    }

    public class SetIndeterminateCompleteDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        /**
         * The field is final and public, so the queued value stays fixed once the command is built
         * and code holding the command can read it.
         */
        public final boolean indeterminate;

        SetIndeterminateCompleteDashRingCommand(boolean indeterminate) {
            super("setIndeterminateCompleteDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setIndeterminateCompleteDashRing(indeterminate);
        }
    }

    /**
     * The hosts variant of the indeterminate command holds its flag the same way as the complete,
     * groups and invitations variants.
     */
    public class SetIndeterminateHostsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        SetIndeterminateHostsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateHostsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setIndeterminateHostsDashRing(indeterminate);
        }
    }

    /**
     * The tag string matches the view method's name, like every other tag in this class.
     */
    public class SetIndeterminateGroupsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        SetIndeterminateGroupsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateGroupsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setIndeterminateGroupsDashRing(indeterminate);
        }
    }

    /**
     * Like the other indeterminate commands, this replays the flag captured when the setter was
     * called.
     */
    public class SetIndeterminateInvitationsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        SetIndeterminateInvitationsDashRingCommand(boolean indeterminate) {
            super("setIndeterminateInvitationsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setIndeterminateInvitationsDashRing(indeterminate);
        }
    }

    /**
     * This carries no data, so the scheme it applies is fixed by the command type alone.
     */
    public class SetCompleteProgressBarErrorSchemeCommand extends ViewCommand<RequestTrialExtensionView> {
        SetCompleteProgressBarErrorSchemeCommand() {
            super("setCompleteProgressBarErrorScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setCompleteProgressBarErrorScheme();
        }
    }

    /**
     * This has no fields, and it is removed from the queue after being applied once.
     */
    public class SetCompleteProgressBarWarningSchemeCommand extends ViewCommand<RequestTrialExtensionView> {
        SetCompleteProgressBarWarningSchemeCommand() {
            super("setCompleteProgressBarWarningScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setCompleteProgressBarWarningScheme();
        }
    }

    /**
     * Like the error and warning scheme commands, this is a separate type, so it does not replace
     * them in the queue.
     */
    public class SetCompleteProgressBarSuccessSchemeCommand extends ViewCommand<RequestTrialExtensionView> {
        SetCompleteProgressBarSuccessSchemeCommand() {
            super("setCompleteProgressBarSuccessScheme", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setCompleteProgressBarSuccessScheme();
        }
    }

    /**
     * membersCount is fixed when the command is built, so the replayed dialog shows the count
     * from the time of the call.
     */
    public class OpenTeamTrialExtensionRejectedDialogCommand extends ViewCommand<RequestTrialExtensionView> {
        /**
         * The field is final, so code that reads it from a queued command sees the value fixed at
         * construction.
         */
        public final int membersCount;

        OpenTeamTrialExtensionRejectedDialogCommand(int membersCount) {
            super("openTeamTrialExtensionRejectedDialog", OneExecutionStateStrategy.class);
            this.membersCount = membersCount;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.openTeamTrialExtensionRejectedDialog(membersCount);
        }
    }

    /**
     * The two ints are copied by value, unlike the Calendar field that sits beside them.
     */
    public class OpenTrialSuccessfullyExtendedDialogCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int membersCount;
        public final int extendedDays;
        public final Calendar extendedUntilDate;

        OpenTrialSuccessfullyExtendedDialogCommand(int membersCount, int extendedDays, Calendar extendedUntilDate) {
            super("openTrialSuccessfullyExtendedDialog", OneExecutionStateStrategy.class);
            this.membersCount = membersCount;
            this.extendedDays = extendedDays;
            this.extendedUntilDate = extendedUntilDate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.openTrialSuccessfullyExtendedDialog(membersCount, extendedDays, extendedUntilDate);
        }
    }

    /**
     * The level is held as an int and replayed without any changes.
     */
    public class SetCompleteProgressBarLevelCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int level;

        SetCompleteProgressBarLevelCommand(int level) {
            super("setCompleteProgressBarLevel", OneExecutionStateStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setCompleteProgressBarLevel(level);
        }
    }

    /**
     * The hosts level command mirrors the complete and groups level commands, holding one int for
     * apply.
     */
    public class SetHostsProgressBarLevelCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int level;

        SetHostsProgressBarLevelCommand(int level) {
            super("setHostsProgressBarLevel", OneExecutionStateStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setHostsProgressBarLevel(level);
        }
    }

    /**
     * One-execution means a queued groups level is applied once and then discarded.
     */
    public class SetGroupsProgressBarLevelCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int level;

        SetGroupsProgressBarLevelCommand(int level) {
            super("setGroupsProgressBarLevel", OneExecutionStateStrategy.class);
            this.level = level;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.setGroupsProgressBarLevel(level);
        }
    }

    /**
     * This has no fields, and applying it only triggers the warning state on the view.
     */
    public class ShowCompleteDashRingWarningCommand extends ViewCommand<RequestTrialExtensionView> {
        ShowCompleteDashRingWarningCommand() {
            super("showCompleteDashRingWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showCompleteDashRingWarning();
        }
    }

    /**
     * Like the warning command, this holds no data and is dropped once it has been applied.
     */
    public class ShowCompleteDashRingErrorCommand extends ViewCommand<RequestTrialExtensionView> {
        ShowCompleteDashRingErrorCommand() {
            super("showCompleteDashRingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showCompleteDashRingError();
        }
    }

    /**
     * apply passes the stored Calendar to the view, in whatever state it is at replay time.
     */
    public class ShowCompleteDashRingSuccessCommand extends ViewCommand<RequestTrialExtensionView> {
        public final Calendar expirationDate;

        ShowCompleteDashRingSuccessCommand(Calendar expirationDate) {
            super("showCompleteDashRingSuccess", OneExecutionStateStrategy.class);
            this.expirationDate = expirationDate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showCompleteDashRingSuccess(expirationDate);
        }
    }

    /**
     * Its tag and view method both use the plural name resetCompletesDashRing.
     */
    public class ResetCompletesDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        ResetCompletesDashRingCommand(boolean indeterminate) {
            super("resetCompletesDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.resetCompletesDashRing(indeterminate);
        }
    }

    /**
     * This has no fields, and it is delivered once through the one-execution strategy.
     */
    public class ShowHostsDashRingSuccessCommand extends ViewCommand<RequestTrialExtensionView> {
        ShowHostsDashRingSuccessCommand() {
            super("showHostsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showHostsDashRingSuccess();
        }
    }

    /**
     * The captured flag decides whether the reset hosts ring is indeterminate when apply runs.
     */
    public class ResetHostsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        ResetHostsDashRingCommand(boolean indeterminate) {
            super("resetHostsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.resetHostsDashRing(indeterminate);
        }
    }

    /**
     * This is the groups success command, with no data and a single delivery.
     */
    public class ShowGroupsDashRingSuccessCommand extends ViewCommand<RequestTrialExtensionView> {
        ShowGroupsDashRingSuccessCommand() {
            super("showGroupsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showGroupsDashRingSuccess();
        }
    }

    /**
     * This holds the indeterminate flag for the groups ring reset until apply runs.
     */
    public class ResetGroupsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        ResetGroupsDashRingCommand(boolean indeterminate) {
            super("resetGroupsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.resetGroupsDashRing(indeterminate);
        }
    }

    /**
     * This is the invitations success command, removed from the queue after its first apply.
     */
    public class ShowInvitationsDashRingSuccessCommand extends ViewCommand<RequestTrialExtensionView> {
        ShowInvitationsDashRingSuccessCommand() {
            super("showInvitationsDashRingSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.showInvitationsDashRingSuccess();
        }
    }

    /**
     * This is the invitations reset command, which replays its captured flag.
     */
    public class ResetInvitationsDashRingCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean indeterminate;

        ResetInvitationsDashRingCommand(boolean indeterminate) {
            super("resetInvitationsDashRing", OneExecutionStateStrategy.class);
            this.indeterminate = indeterminate;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.resetInvitationsDashRing(indeterminate);
        }
    }

    /**
     * The count is an int captured at call time. Several queued instances are applied in call
     * order.
     */
    public class UpdateHostsCountCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int count;

        UpdateHostsCountCommand(int count) {
            super("updateHostsCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateHostsCount(count);
        }
    }

    /**
     * This holds the hosts visibility flag for a single delivery.
     */
    public class UpdateHostsCountVisibilityCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean visible;

        UpdateHostsCountVisibilityCommand(boolean visible) {
            super("updateHostsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateHostsCountVisibility(visible);
        }
    }

    /**
     * The groups count field is fixed when the command is built and is replayed unchanged.
     */
    public class UpdateGroupsCountCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int count;

        UpdateGroupsCountCommand(int count) {
            super("updateGroupsCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateGroupsCount(count);
        }
    }

    /**
     * The groups visibility flag is captured and applied once, like the hosts and invitations
     * versions.
     */
    public class UpdateGroupsCountVisibilityCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean visible;

        UpdateGroupsCountVisibilityCommand(boolean visible) {
            super("updateGroupsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateGroupsCountVisibility(visible);
        }
    }

    /**
     * The invitations count is stored as given and passed to updateInvitationsCount by apply.
     */
    public class UpdateInvitationsCountCommand extends ViewCommand<RequestTrialExtensionView> {
        public final int count;

        UpdateInvitationsCountCommand(int count) {
            super("updateInvitationsCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateInvitationsCount(count);
        }
    }

    /**
     * This is the last of the one-execution commands; it carries the invitations visibility flag
     * for one delivery.
     */
    public class UpdateInvitationsCountVisibilityCommand extends ViewCommand<RequestTrialExtensionView> {
        public final boolean visible;

        UpdateInvitationsCountVisibilityCommand(boolean visible) {
            super("updateInvitationsCountVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RequestTrialExtensionView mvpView) {
            mvpView.updateInvitationsCountVisibility(visible);
        }
    }

}
