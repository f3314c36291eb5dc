/*
 * Keeps a command queue between the presenter and CredentialSharingView, so screen actions survive
 * while the view is detached. Every method follows the same order: build a command, let
 * viewCommands.beforeApply queue it by its strategy, return when no view is attached, call the
 * method on each attached view, then call afterApply. The three info-screen commands and
 * finishFlow are one-execution and are removed after delivery. The initView command is
 * add-to-end-single and stays queued for replay.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CredentialSharingViewState extends MvpViewState<CredentialSharingView>
        implements CredentialSharingView {
    @Override
    public void finishFlow() {
        CredentialSharingViewState.FinishFlowCommand finishFlowCommand =
                new CredentialSharingViewState.FinishFlowCommand();
        this.viewCommands.beforeApply(finishFlowCommand);
        // The early return leaves the finish command pending. When a view attaches it is applied
        // once, so a finish issued in the background is not lost.
        if (hasNotView()) {
            return;
        }

        for (CredentialSharingView view : this.views) {
            view.finishFlow();
        }

        // Removes the delivered finish command, so a view attaching afterwards is not finished
        // again.
        this.viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void showMultikeyInfoScreen() {
        CredentialSharingViewState.MultikeyInfoCommand multikeyInfoCommand =
                new CredentialSharingViewState.MultikeyInfoCommand();
        // Info-screen requests do not replace one another. For example, multikey and then share
        // issued while detached are both applied, in that order, on attach.
        this.viewCommands.beforeApply(multikeyInfoCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialSharingView view : this.views) {
            view.showMultikeyInfoScreen();
        }

        this.viewCommands.afterApply(multikeyInfoCommand);
    }

    @Override
    public void initView(String currentSharingDescription, int iconResId) {
        CredentialSharingViewState.InitViewCommand initViewCommand =
                new CredentialSharingViewState.InitViewCommand(currentSharingDescription, iconResId);
        // This replaces any earlier initView command, so re-attach replays only the latest
        // description and icon.
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialSharingView view : this.views) {
            view.initView(currentSharingDescription, iconResId);
        }

        // The initView command stays queued after this call, unlike the one-execution commands in
        // this class.
        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showDoNotShareCredentialsInfoScreen() {
        CredentialSharingViewState.NoShareInfoCommand noShareInfoCommand =
                new CredentialSharingViewState.NoShareInfoCommand();
        this.viewCommands.beforeApply(noShareInfoCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialSharingView view : this.views) {
            view.showDoNotShareCredentialsInfoScreen();
        }

        this.viewCommands.afterApply(noShareInfoCommand);
    }

    @Override
    public void showShareCredentialsInfoScreen() {
        CredentialSharingViewState.ShareInfoCommand shareInfoCommand =
                new CredentialSharingViewState.ShareInfoCommand();
        this.viewCommands.beforeApply(shareInfoCommand);
        if (hasNotView()) {
            return;
        }

        for (CredentialSharingView view : this.views) {
            view.showShareCredentialsInfoScreen();
        }

        this.viewCommands.afterApply(shareInfoCommand);
    }

    /**
     * The tag and the strategy together tell the queue how to treat this command; it has no
     * payload.
     */
    public class FinishFlowCommand extends ViewCommand<CredentialSharingView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialSharingView mvpView) {
            mvpView.finishFlow();
        }
    }

    public class MultikeyInfoCommand extends ViewCommand<CredentialSharingView> {
        MultikeyInfoCommand() {
            super("showMultikeyInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialSharingView mvpView) {
            mvpView.showMultikeyInfoScreen();
        }
    }

    public class ShareInfoCommand extends ViewCommand<CredentialSharingView> {
        ShareInfoCommand() {
            super("showShareCredentialsInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialSharingView mvpView) {
            mvpView.showShareCredentialsInfoScreen();
        }
    }

    public class NoShareInfoCommand extends ViewCommand<CredentialSharingView> {
        NoShareInfoCommand() {
            super("showDoNotShareCredentialsInfoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CredentialSharingView mvpView) {
            mvpView.showDoNotShareCredentialsInfoScreen();
        }
    }

    /**
     * Both fields are final and set once, so every replay hands the view the values from the
     * original call.
     */
    public class InitViewCommand extends ViewCommand<CredentialSharingView> {
        public final String currentSharingDescription;
        public final int iconResId;

        InitViewCommand(String currentSharingDescription, int iconResId) {
            // Same tag as the view method; a second initView replaces the first in the queue.
            super("initView", AddToEndSingleStrategy.class);
            this.currentSharingDescription = currentSharingDescription;
            this.iconResId = iconResId;
        }

        @Override
        public void apply(CredentialSharingView mvpView) {
            mvpView.initView(this.currentSharingDescription, this.iconResId);
        }
    }
}
