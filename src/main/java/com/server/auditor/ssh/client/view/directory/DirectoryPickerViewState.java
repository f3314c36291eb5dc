/*
 * Records each presenter call on DirectoryPickerView as a command object and forwards it to every
 * attached view, so a view that attaches later can still be brought up to date. Each method builds
 * its command, hands it to viewCommands.beforeApply so its strategy can queue it, returns early
 * when no view is attached, and otherwise calls all attached views before reporting afterApply.
 * Add-to-end-single commands keep only the newest of their kind and stay queued. One-execution
 * commands leave the queue once delivered, so an undelivered one runs on the next attach.
 */
package com.server.auditor.ssh.client.view.directory;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DirectoryPickerViewState extends MvpViewState<DirectoryPickerView>
        implements DirectoryPickerView {
    @Override
    public void updateLastDirectoryItems(List<String> directories) {
        UpdateDirectoriesCommand updateDirectoriesCommand =
                new UpdateDirectoriesCommand(directories);
        // The command is queued before the attach check, so a list sent while no view is attached
        // is still shown when one attaches; an older list command is replaced here.
        this.viewCommands.beforeApply(updateDirectoriesCommand);
        if (hasNotView()) {
            return;
        }

        for (DirectoryPickerView view : this.views) {
            view.updateLastDirectoryItems(directories);
        }

        // For this add-to-end-single command afterApply leaves it queued, so a re-attached view is
        // handed the latest list again.
        this.viewCommands.afterApply(updateDirectoriesCommand);
    }

    @Override
    public void sendResultViaListener(Host host) {
        DirectoryPickerViewState.SendResultCommand sendResultCommand =
                new DirectoryPickerViewState.SendResultCommand(host);
        this.viewCommands.beforeApply(sendResultCommand);
        // Returning here skips afterApply, so the one-execution result command stays queued and
        // reaches the next attached view once.
        if (hasNotView()) {
            return;
        }

        for (DirectoryPickerView view : this.views) {
            view.sendResultViaListener(host);
        }

        // Drops the delivered command, so a view that attaches later does not receive the same
        // Host a second time.
        this.viewCommands.afterApply(sendResultCommand);
    }

    @Override
    public void initViews() {
        DirectoryPickerViewState.InitViewsCommand initViewsCommand =
                new DirectoryPickerViewState.InitViewsCommand();
        this.viewCommands.beforeApply(initViewsCommand);
        if (hasNotView()) {
            return;
        }

        for (DirectoryPickerView view : this.views) {
            view.initViews();
        }

        this.viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void openDocumentTreePicker() {
        OpenPickerCommand openPickerCommand = new OpenPickerCommand();
        // Queued first, so a picker request made while detached is still carried out once a view
        // attaches.
        this.viewCommands.beforeApply(openPickerCommand);
        if (hasNotView()) {
            return;
        }

        for (DirectoryPickerView view : this.views) {
            view.openDocumentTreePicker();
        }

        this.viewCommands.afterApply(openPickerCommand);
    }

    /**
     * Carries the Host to deliver. The tag string is the view method name, and the strategy class
     * decides how the queue treats the command.
     */
    public class SendResultCommand extends ViewCommand<DirectoryPickerView> {
        public final Host host;

        SendResultCommand(Host host) {
            super("sendResultViaListener", OneExecutionStateStrategy.class);
            this.host = host;
        }

        @Override
        public void apply(DirectoryPickerView mvpView) {
            mvpView.sendResultViaListener(this.host);
        }
    }

    public class OpenPickerCommand extends ViewCommand<DirectoryPickerView> {
        OpenPickerCommand() {
            super("openDocumentTreePicker", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DirectoryPickerView mvpView) {
            mvpView.openDocumentTreePicker();
        }
    }

    public class UpdateDirectoriesCommand extends ViewCommand<DirectoryPickerView> {
        /**
         * Stored by reference as passed, so any later change to the caller's list is what a replay
         * hands to the view.
         */
        public final List<String> directories;

        UpdateDirectoriesCommand(List<String> directories) {
            super("updateLastDirectoryItems", AddToEndSingleStrategy.class);
            this.directories = directories;
        }

        @Override
        public void apply(DirectoryPickerView mvpView) {
            mvpView.updateLastDirectoryItems(this.directories);
        }
    }

    public class InitViewsCommand extends ViewCommand<DirectoryPickerView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DirectoryPickerView mvpView) {
            mvpView.initViews();
        }
    }
}
