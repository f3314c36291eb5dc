/*
 * Buffers and dispatches CredentialModeView calls. Each method wraps its arguments in a command,
 * passes it to viewCommands.beforeApply, stops if no view is attached, and otherwise invokes the
 * same method on every attached view before finishing with afterApply. The strategy classes decide
 * what survives. The initView command is add-to-end-single, so only the newest description and
 * icon are kept and replayed on each attach. The three mode commands and closeFlow are
 * one-execution: they are delivered once and then dropped, and one issued while detached waits in
 * the queue until the next attach.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CredentialModeViewState extends MvpViewState<CredentialModeView>
        implements CredentialModeView {
    @Override
    public void setUIForMultipleKeyMode(String currentSharingDescription) {
        CredentialModeViewState.MultikeyModeCommand multikeyModeCommand =
                new CredentialModeViewState.MultikeyModeCommand(currentSharingDescription);
        this.viewCommands.beforeApply(multikeyModeCommand);
        // Queuing has already happened, so with no view attached the mode switch stays pending and
        // reaches the next attached view once.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same description. With zero views this loop is never
        // reached, because of the early return above.
        for (CredentialModeView view : this.views) {
            view.setUIForMultipleKeyMode(currentSharingDescription);
        }

        // Removes the one-execution command, so the mode change is not replayed on a later attach.
        this.viewCommands.afterApply(multikeyModeCommand);
    }

    @Override
    public void setUIForNoSharedMode(String currentSharingDescription) {
        CredentialModeViewState.NoSharedModeCommand noSharedModeCommand =
                new CredentialModeViewState.NoSharedModeCommand(currentSharingDescription);
        this.viewCommands.beforeApply(noSharedModeCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialModeView view : this.views) {
            view.setUIForNoSharedMode(currentSharingDescription);
        }

        this.viewCommands.afterApply(noSharedModeCommand);
    }

    @Override
    public void closeFlow() {
        CredentialModeViewState.CloseFlowCommand closeFlowCommand =
                new CredentialModeViewState.CloseFlowCommand();
        // A close requested while detached stays queued and closes the flow when a view next
        // attaches; once delivered, afterApply drops it, so a new view is not closed again.
        this.viewCommands.beforeApply(closeFlowCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialModeView view : this.views) {
            view.closeFlow();
        }

        this.viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void initView(String currentSharingDescription, int iconResId) {
        CredentialModeViewState.InitViewCommand initViewCommand =
                new CredentialModeViewState.InitViewCommand(currentSharingDescription, iconResId);
        // Any earlier initView command of this class leaves the queue here, so only this pair of
        // description and icon remains for replay.
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialModeView view : this.views) {
            view.initView(currentSharingDescription, iconResId);
        }

        // Unlike the mode commands, afterApply keeps this one queued, so each re-attach restores
        // the initial description and icon.
        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void setUIForSharedMode(String currentSharingDescription) {
        CredentialModeViewState.SharedModeCommand sharedModeCommand =
                new CredentialModeViewState.SharedModeCommand(currentSharingDescription);
        this.viewCommands.beforeApply(sharedModeCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialModeView view : this.views) {
            view.setUIForSharedMode(currentSharingDescription);
        }

        this.viewCommands.afterApply(sharedModeCommand);
    }

    /**
     * Carries no data; it fires once for each closeFlow call.
     */
    public class CloseFlowCommand extends ViewCommand<CredentialModeView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialModeView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class MultikeyModeCommand extends ViewCommand<CredentialModeView> {
        /**
         * Held as given and passed unchanged to setUIForMultipleKeyMode when the queued command is
         * applied to a newly attached view.
         */
        public final String currentSharingDescription;

        MultikeyModeCommand(String currentSharingDescription) {
            super("setUIForMultipleKeyMode", OneExecutionStateStrategy.class);
            this.currentSharingDescription = currentSharingDescription;
        }

        @Override
        public void apply(CredentialModeView mvpView) {
            mvpView.setUIForMultipleKeyMode(this.currentSharingDescription);
        }
    }

    public class NoSharedModeCommand extends ViewCommand<CredentialModeView> {
        public final String currentSharingDescription;

        NoSharedModeCommand(String currentSharingDescription) {
            super("setUIForNoSharedMode", OneExecutionStateStrategy.class);
            this.currentSharingDescription = currentSharingDescription;
        }

        @Override
        public void apply(CredentialModeView mvpView) {
            mvpView.setUIForNoSharedMode(this.currentSharingDescription);
        }
    }

    /**
     * The mode commands do not replace one another in the queue. If shared and then no-shared are
     * issued while detached, both are applied in that order on attach, and the view ends in
     * no-shared mode.
     */
    public class SharedModeCommand extends ViewCommand<CredentialModeView> {
        public final String currentSharingDescription;

        SharedModeCommand(String currentSharingDescription) {
            super("setUIForSharedMode", OneExecutionStateStrategy.class);
            this.currentSharingDescription = currentSharingDescription;
        }

        @Override
        public void apply(CredentialModeView mvpView) {
            mvpView.setUIForSharedMode(this.currentSharingDescription);
        }
    }

    public class InitViewCommand extends ViewCommand<CredentialModeView> {
        public final String currentSharingDescription;
        /**
         * Passed through to initView unchanged alongside the description; the command does not
         * check its value.
         */
        public final int iconResId;

        InitViewCommand(String currentSharingDescription, int iconResId) {
            // The tag matches the view method name, and the add-to-end-single strategy is what
            // keeps this command after delivery.
            super("initView", AddToEndSingleStrategy.class);
            this.currentSharingDescription = currentSharingDescription;
            this.iconResId = iconResId;
        }

        @Override
        public void apply(CredentialModeView mvpView) {
            mvpView.initView(this.currentSharingDescription, this.iconResId);
        }
    }
}
