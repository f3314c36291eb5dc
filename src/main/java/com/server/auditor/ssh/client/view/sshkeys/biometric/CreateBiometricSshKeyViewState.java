/*
 * Keeps the screen's calls in Moxy's command queue and forwards each one to every attached view.
 * Each method builds a command holding its arguments, passes it to beforeApply, calls the view
 * method, then passes it to afterApply. AddToEndSingleStrategy commands replace an earlier command
 * of the same class and stay queued, so state such as button enablement is restored on re-attach.
 * OneExecutionStateStrategy commands, such as progress, errors and exit, are removed after their
 * first application. When no view is attached, a command waits in the queue until one attaches.
 */
package com.server.auditor.ssh.client.view.sshkeys.biometric;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Relays each CreateBiometricSshKeyView call to the attached views and keeps it as a command for a
 * view that attaches later, as its strategy says.
 */
public class CreateBiometricSshKeyViewState extends MvpViewState<CreateBiometricSshKeyView> implements CreateBiometricSshKeyView {

    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        // beforeApply must come before the no-view check so that a call made while detached is
        // still kept.
        viewCommands.beforeApply(command);

        // Leaving early skips afterApply; queued one-execution commands are then applied, and
        // removed, when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call in the order that views iterates.
        for (CreateBiometricSshKeyView view : views) {
            view.initViews();
        }

        // For AddToEndSingle commands this keeps the command queued; one-execution commands are
        // removed here.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        // Example: showProgress then dismissProgress with no view attached; both wait in order, a
        // view that attaches runs both and the progress ends hidden, then both leave the queue.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissProgress() {
        DismissProgressCommand command = new DismissProgressCommand();
        // One execution: a view that attaches after this ran gets no replay of either progress
        // call.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.dismissProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorAlreadyHasAlias() {
        ShowErrorAlreadyHasAliasCommand command = new ShowErrorAlreadyHasAliasCommand();
        // Shown once; the alias error is not shown again when a view re-attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.showErrorAlreadyHasAlias();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorEmptyAlias() {
        ShowErrorEmptyAliasCommand command = new ShowErrorEmptyAliasCommand();
        // Like the other errors, this leaves the queue after its first application.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.showErrorEmptyAlias();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorNotSupported() {
        ShowErrorNotSupportedCommand command = new ShowErrorNotSupportedCommand();
        // One execution, so the not-supported error reaches a later view only if no view had it
        // yet.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.showErrorNotSupported();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateBiometricUnlockErrorVisibility(boolean showError) {
        // Example: calls with true, then false, and no view; false replaces true, so an attaching
        // view hides the error.
        UpdateBiometricUnlockErrorVisibilityCommand command = new UpdateBiometricUnlockErrorVisibilityCommand(showError);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.updateBiometricUnlockErrorVisibility(showError);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateGenerateKeyButtonEnabled(boolean enabled) {
        // Example: false then true while detached leaves only true queued, so an attaching view
        // enables the button.
        UpdateGenerateKeyButtonEnabledCommand command = new UpdateGenerateKeyButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.updateGenerateKeyButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exitScreen() {
        ExitScreenCommand command = new ExitScreenCommand();
        // Exit is applied once; a view attaching after it ran is not told to exit again.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.exitScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDocumentation() {
        ShowDocumentationCommand command = new ShowDocumentationCommand();
        // Opening the documentation is not replayed, so a re-attached view does not open it a
        // second time.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CreateBiometricSshKeyView view : views) {
            view.showDocumentation();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays initViews; AddToEndSingle keeps only one in the queue.
     */
    public class InitViewsCommand extends ViewCommand<CreateBiometricSshKeyView> {
        InitViewsCommand() {
            // The tag names the view method; the strategy class sets how the queue keeps this
            // command.
            super("initViews", AddToEndSingleStrategy.class);
        }

        /**
         * apply is what a replay calls on a newly attached view, so it mirrors the relay method.
         */
        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.initViews();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CreateBiometricSshKeyView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.showProgress();
        }
    }

    public class DismissProgressCommand extends ViewCommand<CreateBiometricSshKeyView> {
        DismissProgressCommand() {
            super("dismissProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.dismissProgress();
        }
    }

    public class ShowErrorAlreadyHasAliasCommand extends ViewCommand<CreateBiometricSshKeyView> {
        ShowErrorAlreadyHasAliasCommand() {
            super("showErrorAlreadyHasAlias", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.showErrorAlreadyHasAlias();
        }
    }

    public class ShowErrorEmptyAliasCommand extends ViewCommand<CreateBiometricSshKeyView> {
        ShowErrorEmptyAliasCommand() {
            super("showErrorEmptyAlias", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.showErrorEmptyAlias();
        }
    }

    public class ShowErrorNotSupportedCommand extends ViewCommand<CreateBiometricSshKeyView> {
        ShowErrorNotSupportedCommand() {
            super("showErrorNotSupported", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.showErrorNotSupported();
        }
    }

    public class UpdateBiometricUnlockErrorVisibilityCommand extends ViewCommand<CreateBiometricSshKeyView> {
        /**
         * Holds the call's argument so that a replay shows the same visibility.
         */
        public final boolean showError;

        UpdateBiometricUnlockErrorVisibilityCommand(boolean showError) {
            // AddToEndSingle: only the most recent visibility value stays queued.
            super("updateBiometricUnlockErrorVisibility", AddToEndSingleStrategy.class);
            this.showError = showError;
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.updateBiometricUnlockErrorVisibility(showError);
        }
    }

    public class UpdateGenerateKeyButtonEnabledCommand extends ViewCommand<CreateBiometricSshKeyView> {
        /**
         * Holds the call's argument so that a replay restores the same enabled state.
         */
        public final boolean enabled;

        UpdateGenerateKeyButtonEnabledCommand(boolean enabled) {
            super("updateGenerateKeyButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.updateGenerateKeyButtonEnabled(enabled);
        }
    }

    public class ExitScreenCommand extends ViewCommand<CreateBiometricSshKeyView> {
        ExitScreenCommand() {
            super("exitScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.exitScreen();
        }
    }

    public class ShowDocumentationCommand extends ViewCommand<CreateBiometricSshKeyView> {
        /**
         * ShowDocumentationCommand leaves the queue after its single application.
         */
        ShowDocumentationCommand() {
            super("showDocumentation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateBiometricSshKeyView mvpView) {
            mvpView.showDocumentation();
        }
    }
}
