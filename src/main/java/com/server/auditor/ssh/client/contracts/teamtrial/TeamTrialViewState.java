/*
 * Records each call a presenter makes on TeamTrialView as a Moxy ViewCommand, then forwards it to
 * every attached view. Each interface method follows the same path: build the command, let the
 * command queue apply that command's strategy in beforeApply, call the views if any are attached,
 * then call afterApply. When no view is attached the command stays queued, and Moxy replays it
 * when a view attaches. Commands for navigation and the group name run once. Init, subtitle
 * formatting, existing-group data and image visibility keep only their latest copy for replay.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.features.teamtrial.group.model.ExistGroupData;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialViewState extends MvpViewState<TeamTrialView>
        implements TeamTrialView {
    @Override
    public void navigateToCompanyDetailsScreen(String companyName, long companyId, String response, boolean aBoolean) {
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.NavigateToCompanyDetailsScreenCommand(companyName, companyId, response, aBoolean);
        // beforeApply must run before the no-view check, so the command is queued even when it
        // cannot be delivered yet.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches and receives it.
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.navigateToCompanyDetailsScreen(companyName, companyId, response, aBoolean);
        }
        // For a one-execution command, afterApply drops it from the queue, so a view that attaches
        // later does not navigate a second time.
        this.viewCommands.afterApply(command);

    }

    @Override
    public void setGroupName(String groupName) {
        // The group name uses the one-execution strategy, so once delivered it is not replayed to
        // a view that attaches later.
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.SetGroupNameCommand(groupName);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.setGroupName(groupName);
        }
        this.viewCommands.afterApply(command);

    }

    @Override
    public void initView() {
        // AddToEndSingle: an earlier queued initView command is removed and this one
        // goes to the end, so a re-attached view runs initView once, after anything queued before
        // it.
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        } else {
            Iterator<TeamTrialView> iterator = this.views.iterator();
            while(iterator.hasNext()) {
                TeamTrialView view = iterator.next();
                view.initView();
            }
            this.viewCommands.afterApply(command);
        }
    }
    @Override
    public void navigateUp() {
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.NavigateUpCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.navigateUp();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setGroupCheckerImageVisibility(int imageVisibility) {
        // Under add-to-end-single, two calls made while detached, first with value a and then with
        // value b, leave only the command holding b, and a view that attaches later receives only
        // b.
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.SetGroupCheckerImageVisibilityCommand(imageVisibility);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.setGroupCheckerImageVisibility(imageVisibility);
        }

        // For add-to-end-single commands afterApply leaves the command in place, so the last
        // visibility is restored on each later attach.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void formattingSubtitle() {
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.FormattingSubtitleCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.formattingSubtitle();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setExistGroupView(ExistGroupData existGroupData) {
        // The command keeps the ExistGroupData reference as passed, so a replay delivers that same
        // object, including any changes made to it after this call.
        ViewCommand<TeamTrialView> command = new TeamTrialViewState.SetExistGroupViewCommand(existGroupData);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<TeamTrialView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialView view = iterator.next();
            view.setExistGroupView(existGroupData);
        }

        this.viewCommands.afterApply(command);

    }
    /**
     * Each nested command stores the call's arguments and its apply method repeats the call on one
     * view, which is what the queue runs when it replays commands.
     */
    public class NavigateUpCommand extends ViewCommand<TeamTrialView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView view) {
            view.navigateUp();
        }
    }
    public class NavigateToCompanyDetailsScreenCommand extends ViewCommand<TeamTrialView> {
        /**
         * The arguments are fixed when the command is built, so a replay delivers the same values
         * the presenter passed.
         */
        public final String companyName;
        public final long companyId;
        public final String response;
        public final boolean aBoolean;

        NavigateToCompanyDetailsScreenCommand(String companyName, long companyId, String response, boolean aBoolean) {
            // The first argument is the command's tag, and the strategy class decides how the
            // queue treats this command across attaches.
            super("navigateToCompanyDetailsScreen", OneExecutionStateStrategy.class);
            this.companyName = companyName;
            this.companyId = companyId;
            this.response = response;
            this.aBoolean = aBoolean;
        }

        @Override
        public void apply(TeamTrialView view) {
            view.navigateToCompanyDetailsScreen(this.companyName, this.companyId, this.response, this.aBoolean);
        }
    }
    public class FormattingSubtitleCommand extends ViewCommand<TeamTrialView> {
        FormattingSubtitleCommand() {
            // With add-to-end-single, repeated formatting requests keep one queued entry, which
            // moves to the end of the queue.
            super("formattingSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialView view) {
            view.formattingSubtitle();
        }
    }
    public class SetExistGroupViewCommand extends ViewCommand<TeamTrialView> {
        public final ExistGroupData group;

        SetExistGroupViewCommand(ExistGroupData group) {
            // Only the newest existing-group command survives in the queue, so an attaching view
            // sees the latest group data.
            super("setExistGroupView", AddToEndSingleStrategy.class);
            this.group = group;
        }

        @Override
        public void apply(TeamTrialView view) {
            view.setExistGroupView(this.group);
        }
    }

    public class SetGroupCheckerImageVisibilityCommand extends ViewCommand<TeamTrialView> {
        public final int imageVisibility;

        SetGroupCheckerImageVisibilityCommand(int visibility) {
            super("setGroupCheckerImageVisibility", AddToEndSingleStrategy.class);
            this.imageVisibility = visibility;
        }

        @Override
        public void apply(TeamTrialView view) {
            view.setGroupCheckerImageVisibility(this.imageVisibility);
        }
    }
    public class SetGroupNameCommand extends ViewCommand<TeamTrialView> {
        public final String groupName;

        SetGroupNameCommand(String name) {
            // This matches the strategy of navigateToCompanyDetailsScreen, but differs from the
            // add-to-end-single strategy used for the checker image.
            super("setGroupName", OneExecutionStateStrategy.class);
            this.groupName = name;
        }

        @Override
        public void apply(TeamTrialView view) {
            view.setGroupName(this.groupName);
        }
    }
    public class InitViewCommand extends ViewCommand<TeamTrialView> {
        InitViewCommand() {
            // This strategy gives the dedup and ordering that the comment inside initView
            // describes.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialView view) {
            view.initView();
        }
    }
}
