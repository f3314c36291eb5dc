/*
 * Relays each HostSelectionView call through Moxy's command queue. Every method wraps its
 * arguments in a command, lets the command's strategy update the queue, calls the same method on
 * each attached view, then lets the strategy finish. AddToEndSingleStrategy commands stay queued
 * and replace an earlier command of the same class, so a view that attaches later is brought to
 * the latest state. OneExecutionStateStrategy commands leave the queue once applied. With no view
 * attached a method stops after queueing, so the command waits for the next view.
 */
package com.server.auditor.ssh.client.view;

import com.server.auditor.ssh.client.fragments.hostngroups.HostListItem;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for HostSelectionView: each call is queued under its strategy, then forwarded
 * to the attached views.
 */
public class HostSelectionViewState extends MvpViewState<HostSelectionView> implements HostSelectionView {
    @Override
    public void initView() {
        HostSelectionViewState.InitViewCommand command = new HostSelectionViewState.InitViewCommand();
        // beforeApply has to run before the no-view check, because it is what keeps the call for a
        // view that attaches later.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply; a one-execution command then stays queued until a view
        // attaches and Moxy applies it.
        if (this.hasNotView()) {
            return;
        }

        // views holds every attached view, and each one gets the call in turn.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.initView();
        }

        // Runs only after every view has the call; an AddToEndSingle command stays queued, while a
        // one-execution command is removed here.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void addHostToChain(long hostId) {
        // Example: addHostToChain(7) with no view attached stays queued; when a view attaches it
        // is applied once and dropped, so a later re-attach does not add host 7 again.
        HostSelectionViewState.AddHostToChainCommand command = new HostSelectionViewState.AddHostToChainCommand(hostId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.addHostToChain(hostId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateHostList(List<HostListItem> hostList) {
        // The command holds the list object it was given, not a copy, so later changes to that
        // list show when it is replayed.
        HostSelectionViewState.UpdateHostListCommand command = new HostSelectionViewState.UpdateHostListCommand(hostList);
        // Example: calls with list A, then list B, and no view attached; B replaces A in the
        // queue, so an attaching view receives only B.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.updateHostList(hostList);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        HostSelectionViewState.FinishFlowCommand command = new HostSelectionViewState.FinishFlowCommand();
        // One execution: once applied, finishing is not replayed to a view that attaches
        // afterwards.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.finishFlow();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSearchUIForActionBar() {
        HostSelectionViewState.ShowSearchUIForActionBarCommand command = new HostSelectionViewState.ShowSearchUIForActionBarCommand();
        // Once applied this is not replayed, so a view that attaches later does not reopen search
        // mode from the queue.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.showSearchUIForActionBar();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSortMenu() {
        HostSelectionViewState.ShowSortMenuCommand command = new HostSelectionViewState.ShowSortMenuCommand();
        // Once shown, the sort menu is not replayed to a view that attaches later.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.showSortMenu();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void updatePathView(Long groupId) {
        // groupId is a boxed Long and may be null; it is stored and forwarded unchanged.
        HostSelectionViewState.UpdatePathViewCommand command = new HostSelectionViewState.UpdatePathViewCommand(groupId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.updatePathView(groupId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showUsualUIForActionBar() {
        // Like the search command, this leaves the queue once applied, so the action bar mode is
        // not restored for a view that attaches after both ran.
        HostSelectionViewState.ShowUsualUIForActionBarCommand command = new HostSelectionViewState.ShowUsualUIForActionBarCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            HostSelectionView view = (HostSelectionView)iterator.next();
            view.showUsualUIForActionBar();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replays initView; AddToEndSingle keeps only the latest one in the queue.
     */
    public class InitViewCommand extends ViewCommand<HostSelectionView> {
        InitViewCommand() {
            // The first argument is the command's tag, the second is the strategy class that
            // decides how the queue keeps it.
            super("initView", AddToEndSingleStrategy.class);
        }

        /**
         * Moxy calls apply when it replays the queue to a newly attached view, so it must make the
         * same call as the relay method.
         */
        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.initView();
        }
    }

    public class AddHostToChainCommand extends ViewCommand<HostSelectionView> {
        /**
         * The public final field keeps the call's argument so that a replay passes the same host
         * id.
         */
        public final long hostId;

        AddHostToChainCommand(long hostId) {
            super("addHostToChain", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.addHostToChain(this.hostId);
        }
    }

    public class UpdateHostListCommand extends ViewCommand<HostSelectionView> {
        public final List<HostListItem> hostList;

        UpdateHostListCommand(List<HostListItem> hostList) {
            // AddToEndSingle: an attaching view gets only the most recent list.
            super("updateHostList", AddToEndSingleStrategy.class);
            this.hostList = hostList;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.updateHostList(this.hostList);
        }
    }

    /**
     * FinishFlowCommand is dropped after its single application.
     */
    public class FinishFlowCommand extends ViewCommand<HostSelectionView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.finishFlow();
        }
    }

    public class ShowSearchUIForActionBarCommand extends ViewCommand<HostSelectionView> {
        ShowSearchUIForActionBarCommand() {
            super("showSearchUIForActionBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showSearchUIForActionBar();
        }
    }

    public class ShowSortMenuCommand extends ViewCommand<HostSelectionView> {
        ShowSortMenuCommand() {
            super("showSortMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showSortMenu();
        }
    }

    /**
     * Keeps the last path group for views that attach later, null included.
     */
    public class UpdatePathViewCommand extends ViewCommand<HostSelectionView> {
        public final Long groupId;

        UpdatePathViewCommand(Long groupId) {
            super("updatePathView", AddToEndSingleStrategy.class);
            this.groupId = groupId;
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.updatePathView(this.groupId);
        }
    }

    /**
     * ShowUsualUIForActionBarCommand is not kept after it has been applied.
     */
    public class ShowUsualUIForActionBarCommand extends ViewCommand<HostSelectionView> {
        ShowUsualUIForActionBarCommand() {
            super("showUsualUIForActionBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HostSelectionView mvpView) {
            mvpView.showUsualUIForActionBar();
        }
    }
}
