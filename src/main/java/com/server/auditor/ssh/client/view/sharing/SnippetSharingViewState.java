/*
 * Routes SnippetSharingView calls through a command queue so a view that attaches later still gets
 * them. Each method builds a command holding its arguments, queues it with beforeApply, returns
 * early if no view is attached, and otherwise calls every attached view before afterApply. The
 * navigation commands are one-execution and leave the queue once delivered. The initViews command
 * is add-to-end-single, so the newest snippet list is replayed on each attach.
 */
package com.server.auditor.ssh.client.view.sharing;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SnippetSharingViewState extends MvpViewState<SnippetSharingView> implements SnippetSharingView {
    @Override
    public void initViews(List<? extends SnippetItem> snippetItems) {
        InitViewsCommand initViewsCommand = new InitViewsCommand(snippetItems);
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.initViews(snippetItems);
        }

        // Reached only after delivery. This add-to-end-single command stays queued for the next
        // attach.
        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        // With no view attached the back navigation stays queued and runs once when a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void navigateSnippetSharingProcessScreen(long[] snippetIds) {
        NavigateSharingCommand navigateSharingCommand = new NavigateSharingCommand(snippetIds);
        // Navigations do not replace one another. For example, ids {1, 2} and then {3} issued
        // while detached are both queued and applied in that order.
        viewCommands.beforeApply(navigateSharingCommand);

        if (hasNotView()) {
            return;
        }

        for (SnippetSharingView view : views) {
            view.navigateSnippetSharingProcessScreen(snippetIds);
        }

        // Removes the delivered command, so a re-attached view does not navigate to the sharing
        // process screen again.
        viewCommands.afterApply(navigateSharingCommand);
    }

    public class NavigateBackCommand extends ViewCommand<SnippetSharingView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.navigateBack();
        }
    }

    public class NavigateSharingCommand extends ViewCommand<SnippetSharingView> {
        /**
         * The array is stored as passed, so any change the caller makes to it before the command
         * is applied is what the view receives.
         */
        public final long[] snippetIds;

        NavigateSharingCommand(long[] snippetIds) {
            super("navigateSnippetSharingProcessScreen", OneExecutionStateStrategy.class);
            this.snippetIds = snippetIds;
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.navigateSnippetSharingProcessScreen(snippetIds);
        }
    }

    public class InitViewsCommand extends ViewCommand<SnippetSharingView> {
        /**
         * Kept by reference; because this command stays queued, the same list object is handed to
         * each later attach.
         */
        public final List<? extends SnippetItem> snippets;

        InitViewsCommand(List<? extends SnippetItem> snippets) {
            super("initViews", AddToEndSingleStrategy.class);
            this.snippets = snippets;
        }

        @Override
        public void apply(SnippetSharingView mvpView) {
            mvpView.initViews(snippets);
        }
    }
}
