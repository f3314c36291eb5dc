/*
 * Forwards ShareProcessView calls through a command queue. Each method queues a command via
 * beforeApply, returns early with no attached view, and otherwise calls every attached view before
 * afterApply. StartSharingCommand is one-execution, so a sharing start reaches a view once.
 * InitViewCommand is add-to-end-single and is kept for later attaches.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ShareProcessViewState extends MvpViewState<ShareProcessView> implements ShareProcessView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ShareProcessView view : views) {
            view.initView();
        }

        // afterApply leaves this add-to-end-single command queued for the next attach.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void startSharingProcess() {
        StartSharingCommand startSharingCommand = new StartSharingCommand();
        viewCommands.beforeApply(startSharingCommand);

        // Skipping the loop leaves the start command queued, so sharing starts when a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (ShareProcessView view : views) {
            view.startSharingProcess();
        }

        // Drops the delivered start command, so a later attach does not start sharing again.
        viewCommands.afterApply(startSharingCommand);
    }

    public class StartSharingCommand extends ViewCommand<ShareProcessView> {
        StartSharingCommand() {
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShareProcessView mvpView) {
            mvpView.startSharingProcess();
        }
    }

    public class InitViewCommand extends ViewCommand<ShareProcessView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareProcessView mvpView) {
            mvpView.initView();
        }
    }
}
