/*
 * Buffers HomeView calls so a presenter can issue them whether or not a view is attached. Each
 * method wraps its call in a command object and records it in viewCommands through beforeApply. It
 * then forwards the call to every attached view and calls afterApply so the command's strategy can
 * prune the queue. When no view is attached, the method returns before afterApply, which leaves
 * the command queued and replayed when a view attaches.
 */
package com.server.auditor.ssh.client.view;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HomeViewState extends MvpViewState<HomeView> implements HomeView {
    @Override
    public void openTermiusAndroidWebSite() {
        HomeViewState.OpenTermiusWebSiteCommand command = new HomeViewState.OpenTermiusWebSiteCommand();
        // beforeApply runs before the attached-view check, so the command is queued even when
        // nothing is attached yet.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a OneExecution command stays queued, is delivered
        // once a view attaches, and is then dropped.
        if (this.hasNotView()) {
            return;
        }

        Iterator<HomeView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HomeView view = iterator.next();
            view.openTermiusAndroidWebSite();
        }

        // For OneExecutionStateStrategy this removes the command just delivered, so a view that
        // attaches later does not open the site again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        HomeViewState.InitViewCommand command = new HomeViewState.InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HomeView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HomeView view = iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void onClickLogout() {
        HomeViewState.LogoutCommand command = new HomeViewState.LogoutCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HomeView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HomeView view = iterator.next();
            view.onClickLogout();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openGooglePlayForUpdating() {
        HomeViewState.OpenGooglePlayCommand command = new HomeViewState.OpenGooglePlayCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HomeView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HomeView view = iterator.next();
            view.openGooglePlayForUpdating();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each command pairs a tag equal to the HomeView method it replays with its Moxy strategy, and
     * apply calls that method on the view being restored.
     */
    public class LogoutCommand extends ViewCommand<HomeView> {
        LogoutCommand() {
            super("onClickLogout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.onClickLogout();
        }
    }

    public class OpenTermiusWebSiteCommand extends ViewCommand<HomeView> {
        OpenTermiusWebSiteCommand() {
            super("openTermiusAndroidWebSite", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.openTermiusAndroidWebSite();
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand<HomeView> {
        OpenGooglePlayCommand() {
            super("openGooglePlayForUpdating", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.openGooglePlayForUpdating();
        }
    }

    public class InitViewCommand extends ViewCommand<HomeView> {
        InitViewCommand() {
            // AddToEndSingle keeps only the newest command of this class, so repeated initView
            // calls leave one command to replay on each attach.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.initView();
        }
    }
}
