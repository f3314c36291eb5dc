/*
 * Moxy view state that turns each call on the extension-rejected screen into a command object,
 * passes the call to every attached view, and keeps or drops the command according to its
 * strategy. Every public method follows the same order: build the command, queue it with
 * beforeApply, return early if no view is attached, otherwise call each view and then run
 * afterApply. A view that attaches later is sent whatever is still queued, in queue order. Calls
 * made while detached therefore pile up: two closeFlow calls with no view attached both stay
 * queued, so the next view gets closeFlow twice.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for TeamTrialExtensionRejectedView. Everything except initView is one-execution:
 * button states, navigation and site openings are delivered once and never replayed, while
 * initView stays as a single queued entry.
 */
public class TeamTrialExtensionRejectedViewState extends MvpViewState<TeamTrialExtensionRejectedView>
        implements TeamTrialExtensionRejectedView {

    @Override
    public void updateDeactivateTeamButtonState(ButtonState buttonState) {
        // One-execution, so after view recreation the deactivate button is not returned to the
        // last state sent here.
        TeamTrialExtensionRejectedViewState.UpdateDeactivateTeamButtonStateCommand command = new TeamTrialExtensionRejectedViewState.UpdateDeactivateTeamButtonStateCommand(buttonState);
        // Queued before the hasNotView check so a call made while detached still reaches the next
        // attached view.
        this.viewCommands.beforeApply(command);
        // hasNotView holds when there is no view set or it is empty. Returning here skips
        // afterApply, so the one-execution command is not removed.
        if (this.hasNotView()) {
            return;
        }
        // Every attached view gets the same state object; with two views attached, both are
        // updated before the command is dropped.
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.updateDeactivateTeamButtonState(buttonState);
        }
        // afterApply removes this one-execution command from the queue once delivered.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void updateBuyNowButtonState(ButtonState buttonState) {
        // Same as the deactivate button: the buy-now button state is delivered once and not
        // replayed.
        TeamTrialExtensionRejectedViewState.UpdateBuyNowButtonStateCommand command = new TeamTrialExtensionRejectedViewState.UpdateBuyNowButtonStateCommand(buttonState);
        // Example: calling this with state A and then state B while no view is attached queues two
        // commands. The next view is sent A, then B, so it ends on B.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.updateBuyNowButtonState(buttonState);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void openPurchaseTeamSite(String username) {
        // The username is held in the command until delivered. A call made with no view attached
        // reaches the next attached view once.
        OpenPurchaseTeamSiteCommand command = new OpenPurchaseTeamSiteCommand(username);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        // The username goes to each view unchanged; nothing here checks or alters it, so a null
        // reaches the view as null.
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.openPurchaseTeamSite(username);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        // A closeFlow issued while detached is kept and delivered to the next view that attaches,
        // then dropped.
        CloseFlowCommand command = new CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.closeFlow();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToChooseTeamPlanScreen() {
        // Navigation to the plan chooser is one-execution. A view recreated after navigating is
        // not sent it again, while a request made before any view attaches is kept until one does.
        NavigateToChooseTeamPlanScreenCommand command = new NavigateToChooseTeamPlanScreenCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.navigateToChooseTeamPlanScreen();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorDialog() {
        // A request made with no view attached is delivered once on the next attach and never
        // again.
        NavigateToErrorDialogCommand command = new NavigateToErrorDialogCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.navigateToErrorDialog();
        }
        // Removing the command here keeps a recreated view from opening the error dialog a second
        // time.
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the button state for a later delivery; the field is final, so a queued command replays
     * exactly the value passed in at call time.
     */
    public class UpdateBuyNowButtonStateCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        public final ButtonState state;

        UpdateBuyNowButtonStateCommand(ButtonState buttonState) {
            // The tag string names the command; OneExecutionStateStrategy makes the queue drop it
            // after its first delivery.
            super("updateBuyNowButtonState", OneExecutionStateStrategy.class);
            this.state = buttonState;
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.updateBuyNowButtonState(this.state);
        }
    }
    /**
     * Carries the username to a view that attaches after the call; apply hands it back to
     * openPurchaseTeamSite.
     */
    public class OpenPurchaseTeamSiteCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        public final String username;
        OpenPurchaseTeamSiteCommand(String username) {
            super("openPurchaseTeamSite", OneExecutionStateStrategy.class);
            this.username = username;
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.openPurchaseTeamSite(this.username);
        }
    }
    /**
     * Same shape as UpdateBuyNowButtonStateCommand, but apply calls
     * updateDeactivateTeamButtonState, so each button's states reach their own method.
     */
    public class UpdateDeactivateTeamButtonStateCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        public final ButtonState state;

        UpdateDeactivateTeamButtonStateCommand(ButtonState buttonState) {
            super("updateDeactivateTeamButtonState", OneExecutionStateStrategy.class);
            this.state = buttonState;
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.updateDeactivateTeamButtonState(this.state);
        }
    }
    /**
     * closeFlow takes no arguments, so this command has no fields and apply only repeats the call.
     */
    public class CloseFlowCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.closeFlow();
        }
    }
    public class NavigateToChooseTeamPlanScreenCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        NavigateToChooseTeamPlanScreenCommand() {
            super("navigateToChooseTeamPlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.navigateToChooseTeamPlanScreen();
        }
    }
    /**
     * apply runs on attach only while the command is still queued, that is, after
     * navigateToErrorDialog was called with no view attached.
     */
    public class NavigateToErrorDialogCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        NavigateToErrorDialogCommand() {
            super("navigateToErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.navigateToErrorDialog();
        }
    }
    @Override
    public void openStripeSitePage(String url) {
        // Delivered once like openPurchaseTeamSite; the url is passed through unchanged.
        OpenStripeSitePageCommand command = new OpenStripeSitePageCommand(url);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        // Each view opens the same url; with no view attached, the url waits inside
        // OpenStripeSitePageCommand.
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.openStripeSitePage(url);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the url for a delayed delivery; apply passes it back to openStripeSitePage unchanged.
     */
    public class OpenStripeSitePageCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        public final String url;
        OpenStripeSitePageCommand(String url) {
            super("openStripeSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.openStripeSitePage(this.url);
        }
    }
    @Override
    public void initView() {
        // AddToEndSingle: repeated initView calls leave one queued entry at the end, so commands
        // queued after it replay after it.
        InitViewCommand command = new InitViewCommand();
        // beforeApply first removes any queued command of this class, then appends the new one.
        // Example: initView, then closeFlow and initView while detached, leaves closeFlow followed
        // by initView in the queue.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.initView();
        }
        // For AddToEndSingleStrategy, afterApply leaves the queue as it is, so the command is
        // still queued after it has been delivered.
        this.viewCommands.afterApply(command);
    }
    /**
     * Each view state declares its own InitViewCommand; this one is typed for
     * TeamTrialExtensionRejectedView.
     */
    public class InitViewCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        InitViewCommand() {
            // The strategy matches commands by class, so only instances of this InitViewCommand
            // collapse together.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.initView();
        }
    }
    @Override
    public void navigateBack() {
        // One-execution: a back navigation requested while detached happens once on the next
        // attach.
        NavigateBackCommand command = new NavigateBackCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        // Back navigation runs on each attached view; once afterApply runs, a view attached later
        // is not sent it.
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.navigateBack();
        }
        this.viewCommands.afterApply(command);
    }
    /**
     * Replays navigateBack to a view that attaches while the command is still queued.
     */
    public class NavigateBackCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            view.navigateBack();
        }
    }
    @Override
    public void openSupportSitePage() {
        // One-execution and without arguments; delivered once per call.
        OpenSupportSitePageCommand command = new OpenSupportSitePageCommand();
        // Example: two calls while detached queue two commands, so the support page is opened
        // twice on the next attach.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<TeamTrialExtensionRejectedView> iterator = this.views.iterator();
        while(iterator.hasNext()) {
            TeamTrialExtensionRejectedView view = iterator.next();
            view.openSupportSitePage();
        }
        this.viewCommands.afterApply(command);
    }
    public class OpenSupportSitePageCommand extends ViewCommand<TeamTrialExtensionRejectedView> {
        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialExtensionRejectedView view) {
            // apply calls the view directly, not this view state, so replaying it does not queue
            // the command again.
            view.openSupportSitePage();
        }
    }
}
