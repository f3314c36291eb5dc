/*
 * Queues LearnMoreView calls as commands and forwards them to attached views. Each method hands
 * its command to viewCommands.beforeApply, returns if no view is attached, and otherwise calls
 * every attached view before afterApply. afterApply drops the one-execution learn-more command but
 * keeps the add-to-end-single init command for replay.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LearnMoreViewState extends MvpViewState<LearnMoreView> implements LearnMoreView {
    @Override
    public void showLearnMoreScreen() {
        LearnMoreViewState.ShowLearnMoreCommand learnMoreCommand =
                new LearnMoreViewState.ShowLearnMoreCommand();
        // A request made with no attached view waits in the queue and opens the screen once on the
        // next attach.
        this.viewCommands.beforeApply(learnMoreCommand);
        if (hasNotView()) {
            return;
        }

        for (LearnMoreView view : this.views) {
            view.showLearnMoreScreen();
        }

        this.viewCommands.afterApply(learnMoreCommand);
    }

    @Override
    public void initView() {
        LearnMoreViewState.InitViewCommand initViewCommand =
                new LearnMoreViewState.InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }

        for (LearnMoreView view : this.views) {
            view.initView();
        }

        // Keeps the init command queued, so each new attach calls initView again; a later initView
        // replaces this one.
        this.viewCommands.afterApply(initViewCommand);
    }

    public class ShowLearnMoreCommand extends ViewCommand<LearnMoreView> {
        ShowLearnMoreCommand() {
            super("showLearnMoreScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LearnMoreView mvpView) {
            mvpView.showLearnMoreScreen();
        }
    }

    public class InitViewCommand extends ViewCommand<LearnMoreView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LearnMoreView mvpView) {
            mvpView.initView();
        }
    }
}
