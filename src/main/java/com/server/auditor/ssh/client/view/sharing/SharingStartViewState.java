/*
 * Passes SharingStartView calls through a command queue so they reach views that attach later.
 * Each method queues its command with beforeApply, returns early when no view is attached, and
 * otherwise calls every attached view before afterApply. The add-to-end-single init command is
 * kept and replayed. The one-execution start command is removed once it has been delivered.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingStartViewState extends MvpViewState<SharingStartView>
        implements SharingStartView {
    @Override
    public void initView() {
        SharingStartViewState.InitViewCommand initViewCommand =
                new SharingStartViewState.InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (SharingStartView view : this.views) {
            view.initView();
        }

        // afterApply leaves this add-to-end-single command queued for the next attach.
        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void startSharingProcess() {
        SharingStartViewState.StartSharingCommand startSharingCommand =
                new SharingStartViewState.StartSharingCommand();
        this.viewCommands.beforeApply(startSharingCommand);
        // Returning early keeps the start command pending, so a start requested while detached
        // still runs when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (SharingStartView view : this.views) {
            view.startSharingProcess();
        }

        // Drops the delivered start command, so a later attach does not repeat the start.
        this.viewCommands.afterApply(startSharingCommand);
    }

    /**
     * Carries nothing but its tag and strategy; a new instance is made for each call.
     */
    public class StartSharingCommand extends ViewCommand<SharingStartView> {
        StartSharingCommand() {
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingStartView mvpView) {
            mvpView.startSharingProcess();
        }
    }

    public class InitViewCommand extends ViewCommand<SharingStartView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharingStartView mvpView) {
            mvpView.initView();
        }
    }
}
