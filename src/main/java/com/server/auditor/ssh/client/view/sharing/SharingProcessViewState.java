/*
 * Routes SharingProcessView calls through a command queue. Each method builds a command, lets
 * viewCommands.beforeApply queue it, returns when nothing is attached, and otherwise invokes every
 * attached view before afterApply. The init command is add-to-end-single and is replayed on each
 * attach. The start command is one-execution and is delivered once, even when it was issued while
 * detached.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingProcessViewState extends MvpViewState<SharingProcessView>
        implements SharingProcessView {
    @Override
    public void initView() {
        SharingProcessViewState.InitViewCommand initViewCommand =
                new SharingProcessViewState.InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (SharingProcessView view : this.views) {
            view.initView();
        }

        // afterApply leaves this add-to-end-single command queued for the next attach.
        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void startSharingProcess() {
        SharingProcessViewState.StartSharingCommand startSharingCommand =
                new SharingProcessViewState.StartSharingCommand();
        this.viewCommands.beforeApply(startSharingCommand);
        // With no attached view the start command stays queued; the next view to attach runs it
        // once.
        if (hasNotView()) {
            return;
        }

        for (SharingProcessView view : this.views) {
            view.startSharingProcess();
        }

        // Removes the delivered one-execution command, so re-attaching does not start the process
        // a second time.
        this.viewCommands.afterApply(startSharingCommand);
    }

    /**
     * No payload; each startSharingProcess call makes a new command, so two calls while detached
     * run twice on attach.
     */
    public class StartSharingCommand extends ViewCommand<SharingProcessView> {
        StartSharingCommand() {
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingProcessView mvpView) {
            mvpView.startSharingProcess();
        }
    }

    public class InitViewCommand extends ViewCommand<SharingProcessView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharingProcessView mvpView) {
            mvpView.initView();
        }
    }
}
