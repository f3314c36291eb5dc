/*
 * Mirrors each PreviewTrialExpiredView call as a command in viewCommands and forwards it to the
 * attached views. The buy-now button state and initView use add-to-end-single, so a view that
 * attaches again gets the latest of each. The clarification dialog, both page openings and
 * closeFlow are one-execution: they are delivered once and wait in the queue if no view is
 * attached. Each method queues before checking for views and releases the command only after
 * forwarding it.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PreviewTrialExpiredViewState extends MvpViewState<PreviewTrialExpiredView> implements PreviewTrialExpiredView {
    @Override
    public void updateBuyNowButtonState(ProgressButton.ButtonState state) {
        // Repeated state updates replace each other. After a call with state A and then state B,
        // only the B command is kept, so a reattached view sees B.
        PreviewTrialExpiredViewState.UpdateBuyNowButtonStateCommand command = new PreviewTrialExpiredViewState.UpdateBuyNowButtonStateCommand(state);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.updateBuyNowButtonState(state);
        }

        this.viewCommands.afterApply(command);
    }

    public class UpdateBuyNowButtonStateCommand extends ViewCommand<PreviewTrialExpiredView> {
        /**
         * The state passed in, applied again on each replay to a newly attached view.
         */
        public final ProgressButton.ButtonState state;
        UpdateBuyNowButtonStateCommand(ProgressButton.ButtonState state) {
            super("updateBuyNowButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.updateBuyNowButtonState(this.state);
        }
    }

    @Override
    public void openTrialClarificationDialog() {
        PreviewTrialExpiredViewState.OpenTrialClarificationDialogCommand command = new PreviewTrialExpiredViewState.OpenTrialClarificationDialogCommand();
        // Opening the dialog is queued and, with no view attached, deferred to the next attach.
        // afterApply drops it once it has run, so later attaches do not reopen it.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.openTrialClarificationDialog();
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenTrialClarificationDialogCommand extends ViewCommand<PreviewTrialExpiredView> {
        OpenTrialClarificationDialogCommand() {
            super("openTrialClarificationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.openTrialClarificationDialog();
        }
    }

    @Override
    public void openPurchaseTeamSitePage(String url) {
        PreviewTrialExpiredViewState.OpenPurchaseTeamSitePageCommand command = new PreviewTrialExpiredViewState.OpenPurchaseTeamSitePageCommand(url);
        // The url is captured in the command, so a deferred opening still gets the value from the
        // original call.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.openPurchaseTeamSitePage(url);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenPurchaseTeamSitePageCommand extends ViewCommand<PreviewTrialExpiredView> {
        public final String url;
        OpenPurchaseTeamSitePageCommand(String url) {
            // One-execution lets two calls with different urls both stay queued while detached,
            // and each page is opened in call order on attach.
            super("openPurchaseTeamSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.openPurchaseTeamSitePage(this.url);
        }
    }

    @Override
    public void initView() {
        PreviewTrialExpiredViewState.InitViewCommand command = new PreviewTrialExpiredViewState.InitViewCommand();
        // initView uses the same add-to-end-single strategy as the button state but has its own
        // command class, so neither evicts the other.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.initView();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<PreviewTrialExpiredView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void openStripeSitePage(String url) {
        // Same flow as openPurchaseTeamSitePage: the url travels in the command, and the opening
        // runs once.
        PreviewTrialExpiredViewState.OpenStripeSitePageCommand command = new PreviewTrialExpiredViewState.OpenStripeSitePageCommand(url);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.openStripeSitePage(url);
        }

        this.viewCommands.afterApply(command);
    }

    public class OpenStripeSitePageCommand extends ViewCommand<PreviewTrialExpiredView> {
        public final String url;
        OpenStripeSitePageCommand(String url) {
            super("openStripeSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.openStripeSitePage(this.url);
        }
    }

    @Override
    public void closeFlow() {
        PreviewTrialExpiredViewState.CloseFlowCommand command = new PreviewTrialExpiredViewState.CloseFlowCommand();
        // closeFlow is kept until delivered. If no view is attached it runs on the next attach and
        // is then removed, never to be replayed.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (PreviewTrialExpiredView v : this.views) {
            v.closeFlow();
        }

        this.viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<PreviewTrialExpiredView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PreviewTrialExpiredView mvpView) {
            mvpView.closeFlow();
        }
    }
}
