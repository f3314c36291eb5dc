/*
 * Records each call the presenter makes on ChoosePlanView as a command object, passes it to every
 * attached view and keeps it in a queue so that a view attaching later can receive it. Every
 * method runs the same steps: build the command from its arguments, give it to
 * viewCommands.beforeApply so its strategy places it in the queue, stop if no view is attached,
 * call the method on each view, then give it to afterApply. Commands built with
 * AddToEndSingleStrategy keep only the newest one of their kind for replay, while
 * OneExecutionStateStrategy commands leave the queue after one delivery. The queue and the
 * attached views are state inherited from MvpViewState.
 */
package com.server.auditor.ssh.client.view;

import android.content.Intent;

import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem;
import com.server.auditor.ssh.client.models.teams.TeamMember;
import com.server.auditor.ssh.client.presenters.teamtrial.ChoosePlanPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter calls this class as its view. Which strategy a call gets is fixed by the strategy
 * class each command passes to its constructor, so changing replay behaviour means editing that
 * command class, not the method here.
 */
public class ChoosePlanViewState extends MvpViewState<ChoosePlanView> implements ChoosePlanView {
    @Override
    public void finishWithFail() {
        // One-execution: if no view is attached the finish is delivered on the next attach and
        // then dropped. It is not replayed after that.
        ChoosePlanViewState.FinishWithFailCommand finishWithFailCommand =
                new ChoosePlanViewState.FinishWithFailCommand();
        // Queuing happens before the attach check, so a call made while no view is attached is
        // still kept and reaches the next attached view; moving this below the return would lose
        // such calls.
        viewCommands.beforeApply(finishWithFailCommand);

        // With no view attached the loop and afterApply are skipped, so the command stays in the
        // queue and is removed only when it is applied on attach.
        if (hasNotView()) {
            return;
        }

        // Attached views get the call directly here, not through the command's apply; the queued
        // command serves only views that attach later.
        for (ChoosePlanView view : views) {
            view.finishWithFail();
        }

        // For a one-execution command afterApply takes it back out of the queue now that it was
        // delivered; an add-to-end-single command stays queued for replay.
        viewCommands.afterApply(finishWithFailCommand);
    }

    /**
     * A call with requestCode 5 while detached is stored in the command and reaches the next
     * attached view once as startDowngradeToFree(5); after that the value is gone from the queue.
     */
    @Override
    public void startDowngradeToFree(int requestCode) {
        // The request code is stored and delivered once under the one-execution strategy.
        ChoosePlanViewState.StartDowngradeToFreeCommand startDowngradeToFreeCommand =
                new ChoosePlanViewState.StartDowngradeToFreeCommand(requestCode);
        viewCommands.beforeApply(startDowngradeToFreeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.startDowngradeToFree(requestCode);
        }

        viewCommands.afterApply(startDowngradeToFreeCommand);
    }

    @Override
    public void showSwitchToPremiumYearlyConfirmation() {
        // One-execution, so the confirmation is shown at most once per call.
        ChoosePlanViewState.ShowSwitchToPremiumYearlyConfirmationCommand showSwitchToPremiumYearlyConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToPremiumYearlyConfirmationCommand();
        viewCommands.beforeApply(showSwitchToPremiumYearlyConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSwitchToPremiumYearlyConfirmation();
        }

        viewCommands.afterApply(showSwitchToPremiumYearlyConfirmationCommand);
    }

    @Override
    public void showTeamMembersFetchingNetworkError() {
        // One-execution: an error requested while detached is shown when a view
        // attaches. It is not repeated after that.
        ChoosePlanViewState.ShowTeamMembersFetchingNetworkErrorCommand showTeamMembersFetchingNetworkErrorCommand =
                new ChoosePlanViewState.ShowTeamMembersFetchingNetworkErrorCommand();
        // Each call queues its own command, so two calls made while detached show the error twice
        // on the next attach.
        viewCommands.beforeApply(showTeamMembersFetchingNetworkErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTeamMembersFetchingNetworkError();
        }

        viewCommands.afterApply(showTeamMembersFetchingNetworkErrorCommand);
    }

    /**
     * Forwards an activity result as one one-execution command holding all three values, so a
     * result that arrives while no view is attached is handed over once on the next attach. The
     * Intent is passed on unchanged, null included.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ChoosePlanViewState.BillingHandleActivityResultCommand billingHandleActivityResultCommand =
                new ChoosePlanViewState.BillingHandleActivityResultCommand(requestCode, resultCode, data);
        viewCommands.beforeApply(billingHandleActivityResultCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.handleActivityResult(requestCode, resultCode, data);
        }

        viewCommands.afterApply(billingHandleActivityResultCommand);
    }

    @Override
    public void updateHeaderTitleForType(ChoosePlanPresenter.ChoosePlanAction type) {
        // Add-to-end-single: the latest action type is kept and replayed, so a recreated view
        // shows the title for the last type requested.
        ChoosePlanViewState.UpdateHeaderTitleForTypeCommand updateHeaderTitleForTypeCommand =
                new ChoosePlanViewState.UpdateHeaderTitleForTypeCommand(type);
        // Example: calls with type A and then type B while detached leave only B's command in the
        // queue, so the next view gets a single updateHeaderTitleForType(B).
        viewCommands.beforeApply(updateHeaderTitleForTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.updateHeaderTitleForType(type);
        }

        viewCommands.afterApply(updateHeaderTitleForTypeCommand);
    }

    @Override
    public void showSharedGroupsFetchingError() {
        // One-execution: once delivered, the error is not replayed to a view that
        // re-attaches.
        ChoosePlanViewState.ShowSharedGroupsFetchingErrorCommand showSharedGroupsFetchingErrorCommand =
                new ChoosePlanViewState.ShowSharedGroupsFetchingErrorCommand();
        viewCommands.beforeApply(showSharedGroupsFetchingErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSharedGroupsFetchingError();
        }

        viewCommands.afterApply(showSharedGroupsFetchingErrorCommand);
    }

    @Override
    public void showSharedGroupsFetchingNetworkError() {
        // One-execution, so a view that re-attaches after delivery does not get the error again.
        ChoosePlanViewState.ShowSharedGroupsFetchingNetworkErrorCommand showSharedGroupsFetchingNetworkErrorCommand =
                new ChoosePlanViewState.ShowSharedGroupsFetchingNetworkErrorCommand();
        viewCommands.beforeApply(showSharedGroupsFetchingNetworkErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSharedGroupsFetchingNetworkError();
        }

        viewCommands.afterApply(showSharedGroupsFetchingNetworkErrorCommand);
    }

    /**
     * One-execution: the page change is not replayed, so a view recreated later does not move to
     * this page on its own. For example, switchCurrentPage(2, true) called while detached reaches
     * the next attached view once with the same page and animate values.
     */
    @Override
    public void switchCurrentPage(int page, boolean animate) {
        ChoosePlanViewState.SwitchCurrentPageCommand switchCurrentPageCommand =
                new ChoosePlanViewState.SwitchCurrentPageCommand(page, animate);
        viewCommands.beforeApply(switchCurrentPageCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.switchCurrentPage(page, animate);
        }

        viewCommands.afterApply(switchCurrentPageCommand);
    }

    /**
     * One-execution, so a view recreated after delivery shows no shared groups until the list is
     * sent again. The command keeps the same List object it was given, so the view sees that
     * list's contents as they are when the command is applied.
     */
    @Override
    public void updateSharedGroupsList(List<HostGroupItem> groups) {
        ChoosePlanViewState.UpdateSharedGroupsListCommand updateSharedGroupsListCommand =
                new ChoosePlanViewState.UpdateSharedGroupsListCommand(groups);
        // Every call adds its own command, so two list updates sent while detached are both
        // applied on attach, the older one first.
        viewCommands.beforeApply(updateSharedGroupsListCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.updateSharedGroupsList(groups);
        }

        viewCommands.afterApply(updateSharedGroupsListCommand);
    }

    @Override
    public void replacePurchaseToRestoreButton() {
        // Add-to-end-single: the restore button stays queued and is applied on every attach.
        ChoosePlanViewState.ReplacePurchaseToRestoreButtonCommand replacePurchaseToRestoreButtonCommand =
                new ChoosePlanViewState.ReplacePurchaseToRestoreButtonCommand();
        viewCommands.beforeApply(replacePurchaseToRestoreButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.replacePurchaseToRestoreButton();
        }

        viewCommands.afterApply(replacePurchaseToRestoreButtonCommand);
    }

    /**
     * Handled like updateSharedGroupsList: one-execution, the List object is kept as given, and a
     * view that re-attaches after delivery does not get the members again.
     */
    @Override
    public void updateTeamMembersList(List<TeamMember> members) {
        ChoosePlanViewState.UpdateTeamMembersListCommand updateTeamMembersListCommand =
                new ChoosePlanViewState.UpdateTeamMembersListCommand(members);
        viewCommands.beforeApply(updateTeamMembersListCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.updateTeamMembersList(members);
        }

        viewCommands.afterApply(updateTeamMembersListCommand);
    }

    @Override
    public void initViews() {
        // Add-to-end-single: the view setup stays queued and is reapplied on every attach, after
        // any commands queued before it.
        ChoosePlanViewState.InitViewsCommand initViewsCommand =
                new ChoosePlanViewState.InitViewsCommand();
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void subscribeYearly() {
        // One-execution: the yearly purchase starts once per call.
        ChoosePlanViewState.SubscribeYearlyCommand subscribeYearlyCommand =
                new ChoosePlanViewState.SubscribeYearlyCommand();
        viewCommands.beforeApply(subscribeYearlyCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.subscribeYearly();
        }

        viewCommands.afterApply(subscribeYearlyCommand);
    }

    /**
     * Add-to-end-single: all five strings sit in one command and a newer call replaces it whole,
     * so a recreated view shows the last full set of prices. The arguments are positional strings
     * in the order currency symbol, monthly, team monthly, yearly, team yearly, so the compiler
     * does not catch two of them swapped.
     */
    @Override
    public void updatePriceTexts(String currencySymbol, String monthlyPrice, String teamMonthlyPrice,
                                 String yearlyPrice, String teamYearlyPrice) {
        ChoosePlanViewState.UpdatePriceTextsCommand updatePriceTextsCommand =
                new ChoosePlanViewState.UpdatePriceTextsCommand(currencySymbol, monthlyPrice,
                        teamMonthlyPrice, yearlyPrice, teamYearlyPrice);
        // A second call replaces the stored command instead of adding another, so the queue holds
        // at most one price update.
        viewCommands.beforeApply(updatePriceTextsCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.updatePriceTexts(currencySymbol, monthlyPrice, teamMonthlyPrice, yearlyPrice, teamYearlyPrice);
        }

        viewCommands.afterApply(updatePriceTextsCommand);
    }

    @Override
    public void showSwitchToPremiumMonthlyConfirmation() {
        // One-execution: the confirmation is shown once and not repeated on re-attach.
        ChoosePlanViewState.ShowSwitchToPremiumMonthlyConfirmationCommand showSwitchToPremiumMonthlyConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToPremiumMonthlyConfirmationCommand();
        viewCommands.beforeApply(showSwitchToPremiumMonthlyConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSwitchToPremiumMonthlyConfirmation();
        }

        viewCommands.afterApply(showSwitchToPremiumMonthlyConfirmationCommand);
    }

    /**
     * One-execution, like the premium confirmations: the dialog request waits in the queue while
     * no view is attached, is shown once, and is not shown again when a view re-attaches.
     */
    @Override
    public void showSwitchToBasicConfirmation() {
        ChoosePlanViewState.ShowSwitchToBasicConfirmationCommand showSwitchToBasicConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToBasicConfirmationCommand();
        viewCommands.beforeApply(showSwitchToBasicConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSwitchToBasicConfirmation();
        }

        viewCommands.afterApply(showSwitchToBasicConfirmationCommand);
    }

    @Override
    public void subscribeMonthly() {
        // One-execution: the monthly purchase starts at most once per call.
        ChoosePlanViewState.SubscribeMonthlyCommand subscribeMonthlyCommand =
                new ChoosePlanViewState.SubscribeMonthlyCommand();
        viewCommands.beforeApply(subscribeMonthlyCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.subscribeMonthly();
        }

        viewCommands.afterApply(subscribeMonthlyCommand);
    }

    @Override
    public void finishWithSuccess() {
        // One-execution: the finish is delivered once.
        ChoosePlanViewState.FinishWithSuccessCommand finishWithSuccessCommand =
                new ChoosePlanViewState.FinishWithSuccessCommand();
        viewCommands.beforeApply(finishWithSuccessCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.finishWithSuccess();
        }

        viewCommands.afterApply(finishWithSuccessCommand);
    }

    @Override
    public void updateShowBasicPlan(boolean showBasicPlan) {
        // One-execution: the flag is not replayed, so a view attaching after delivery
        // keeps its own default until the next call.
        ChoosePlanViewState.UpdateShowBasicPlanCommand updateShowBasicPlanCommand =
                new ChoosePlanViewState.UpdateShowBasicPlanCommand(showBasicPlan);
        // Example: updateShowBasicPlan(true) and then updateShowBasicPlan(false) while detached
        // leave both commands queued, so the next view gets true and then false, in that order.
        viewCommands.beforeApply(updateShowBasicPlanCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.updateShowBasicPlan(showBasicPlan);
        }

        viewCommands.afterApply(updateShowBasicPlanCommand);
    }

    @Override
    public void showTeamMembersFetchingError() {
        // One-execution: the error is shown once per call.
        ChoosePlanViewState.ShowTeamMembersFetchingErrorCommand showTeamMembersFetchingErrorCommand =
                new ChoosePlanViewState.ShowTeamMembersFetchingErrorCommand();
        viewCommands.beforeApply(showTeamMembersFetchingErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTeamMembersFetchingError();
        }

        viewCommands.afterApply(showTeamMembersFetchingErrorCommand);
    }

    /**
     * Add-to-end-single: the slide list is kept and applied again on each attach, and a newer call
     * replaces the stored one. The same ArrayList object is replayed, so changes made to it after
     * the call show up on replay.
     */
    @Override
    public void initSlides(ArrayList<Integer> slides) {
        ChoosePlanViewState.InitSlidesCommand initSlidesCommand =
                new ChoosePlanViewState.InitSlidesCommand(slides);
        viewCommands.beforeApply(initSlidesCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.initSlides(slides);
        }

        viewCommands.afterApply(initSlidesCommand);
    }

    @Override
    public void initExpiredType(String expiredType) {
        // Add-to-end-single: the last expired type stays queued and is applied again each time a
        // view attaches.
        ChoosePlanViewState.InitExpiredTypeCommand initExpiredTypeCommand =
                new ChoosePlanViewState.InitExpiredTypeCommand(expiredType);
        viewCommands.beforeApply(initExpiredTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.initExpiredType(expiredType);
        }

        viewCommands.afterApply(initExpiredTypeCommand);
    }

    @Override
    public void initBillingHelper() {
        // Add-to-end-single, so the billing setup is reapplied on every attach until a newer call
        // replaces it.
        ChoosePlanViewState.InitBillingHelperCommand initBillingHelperCommand =
                new ChoosePlanViewState.InitBillingHelperCommand();
        viewCommands.beforeApply(initBillingHelperCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.initBillingHelper();
        }

        viewCommands.afterApply(initBillingHelperCommand);
    }

    /**
     * The stored action type is passed back to updateHeaderTitleForType on replay.
     */
    public class UpdateHeaderTitleForTypeCommand extends ViewCommand<ChoosePlanView> {
        /**
         * Read by apply on every replay, so each re-attached view gets the action type from the
         * most recent call.
         */
        public final ChoosePlanPresenter.ChoosePlanAction type;

        UpdateHeaderTitleForTypeCommand(ChoosePlanPresenter.ChoosePlanAction type) {
            super("updateHeaderTitleForType", AddToEndSingleStrategy.class);

            this.type = type;
        }

        /**
         * apply runs only when the queue replays this command to a view; live calls reach the
         * views straight from the outer method.
         */
        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.updateHeaderTitleForType(type);
        }
    }

    /**
     * The stored flag is passed to updateShowBasicPlan when applied.
     */
    public class UpdateShowBasicPlanCommand extends ViewCommand<ChoosePlanView> {
        public final boolean showBasicPlan;

        UpdateShowBasicPlanCommand(boolean showBasicPlan) {
            super("updateShowBasicPlan", OneExecutionStateStrategy.class);

            this.showBasicPlan = showBasicPlan;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.updateShowBasicPlan(showBasicPlan);
        }
    }

    /**
     * Replays initSlides with the stored list and stays queued under add-to-end-single until a
     * newer call replaces it.
     */
    public class InitSlidesCommand extends ViewCommand<ChoosePlanView> {
        public final ArrayList<Integer> slides;

        InitSlidesCommand(ArrayList<Integer> slides) {
            super("initSlides", AddToEndSingleStrategy.class);

            this.slides = slides;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.initSlides(slides);
        }
    }

    /**
     * Carries the request code, so a delayed delivery passes the value from the original call.
     */
    public class StartDowngradeToFreeCommand extends ViewCommand<ChoosePlanView> {
        public final int requestCode;

        StartDowngradeToFreeCommand(int requestCode) {
            super("startDowngradeToFree", OneExecutionStateStrategy.class);

            this.requestCode = requestCode;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.startDowngradeToFree(requestCode);
        }
    }

    /**
     * Stores no arguments; its only job is to reach the view once under the one-execution
     * strategy.
     */
    public class ShowSwitchToPremiumYearlyConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToPremiumYearlyConfirmationCommand() {
            super("showSwitchToPremiumYearlyConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSwitchToPremiumYearlyConfirmation();
        }
    }

    public class ShowSwitchToPremiumMonthlyConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToPremiumMonthlyConfirmationCommand() {
            super("showSwitchToPremiumMonthlyConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSwitchToPremiumMonthlyConfirmation();
        }
    }

    /**
     * Same one-time handling as the two premium confirmation commands.
     */
    public class ShowSwitchToBasicConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToBasicConfirmationCommand() {
            super("showSwitchToBasicConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSwitchToBasicConfirmation();
        }
    }

    /**
     * Removed from the queue after delivery, so a view that attaches afterwards is not finished
     * again.
     */
    public class FinishWithSuccessCommand extends ViewCommand<ChoosePlanView> {

        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.finishWithSuccess();
        }
    }

    /**
     * Applies finishWithFail. One-execution: removed after the first delivery.
     */
    public class FinishWithFailCommand extends ViewCommand<ChoosePlanView> {

        FinishWithFailCommand() {
            super("finishWithFail", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.finishWithFail();
        }
    }

    /**
     * Add-to-end-single: kept for replay and reapplied by calling replacePurchaseToRestoreButton.
     */
    public class ReplacePurchaseToRestoreButtonCommand extends ViewCommand<ChoosePlanView> {

        ReplacePurchaseToRestoreButtonCommand() {
            super("replacePurchaseToRestoreButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.replacePurchaseToRestoreButton();
        }
    }

    /**
     * Holds the page and the animation flag together, so a delayed delivery uses the pair from the
     * same call.
     */
    public class SwitchCurrentPageCommand extends ViewCommand<ChoosePlanView> {
        public final int page;
        public final boolean animate;

        SwitchCurrentPageCommand(int page, boolean animate) {
            super("switchCurrentPage", OneExecutionStateStrategy.class);

            this.page = page;
            this.animate = animate;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.switchCurrentPage(page, animate);
        }
    }

    /**
     * Field order matches the updatePriceTexts parameter order used in apply.
     */
    public class UpdatePriceTextsCommand extends ViewCommand<ChoosePlanView> {
        public final String currencySymbol;
        public final String monthlyPrice;
        public final String teamMonthlyPrice;
        public final String yearlyPrice;
        public final String teamYearlyPrice;

        UpdatePriceTextsCommand(String currencySymbol, String monthlyPrice, String teamMonthlyPrice,
                                String yearlyPrice, String teamYearlyPrice) {
            super("updatePriceTexts", AddToEndSingleStrategy.class);

            this.currencySymbol = currencySymbol;
            this.monthlyPrice = monthlyPrice;
            this.teamMonthlyPrice = teamMonthlyPrice;
            this.yearlyPrice = yearlyPrice;
            this.teamYearlyPrice = teamYearlyPrice;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.updatePriceTexts(currencySymbol, monthlyPrice, teamMonthlyPrice, yearlyPrice,
                    teamYearlyPrice);
        }
    }

    /**
     * The shared-groups network error and the general shared-groups error are separate command
     * kinds, each delivered once.
     */
    public class ShowSharedGroupsFetchingNetworkErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowSharedGroupsFetchingNetworkErrorCommand() {
            super("showSharedGroupsFetchingNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSharedGroupsFetchingNetworkError();
        }
    }

    public class ShowSharedGroupsFetchingErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowSharedGroupsFetchingErrorCommand() {
            super("showSharedGroupsFetchingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSharedGroupsFetchingError();
        }
    }

    /**
     * The groups field is the caller's List reference; its contents are read only when apply or
     * the direct call runs.
     */
    public class UpdateSharedGroupsListCommand extends ViewCommand<ChoosePlanView> {
        public final List<HostGroupItem> groups;

        UpdateSharedGroupsListCommand(List<HostGroupItem> groups) {
            super("updateSharedGroupsList", OneExecutionStateStrategy.class);

            this.groups = groups;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.updateSharedGroupsList(groups);
        }
    }

    /**
     * The team-members network error and general error commands mirror the shared-groups pair,
     * each delivered once.
     */
    public class ShowTeamMembersFetchingNetworkErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowTeamMembersFetchingNetworkErrorCommand() {
            super("showTeamMembersFetchingNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTeamMembersFetchingNetworkError();
        }
    }

    public class ShowTeamMembersFetchingErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowTeamMembersFetchingErrorCommand() {
            super("showTeamMembersFetchingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTeamMembersFetchingError();
        }
    }

    public class UpdateTeamMembersListCommand extends ViewCommand<ChoosePlanView> {
        public final List<TeamMember> members;

        UpdateTeamMembersListCommand(List<TeamMember> members) {
            super("updateTeamMembersList", OneExecutionStateStrategy.class);

            this.members = members;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.updateTeamMembersList(members);
        }
    }

    /**
     * Stores requestCode, resultCode and data from one result; its tag is
     * billingHandleActivityResult while apply calls handleActivityResult.
     */
    public class BillingHandleActivityResultCommand extends ViewCommand<ChoosePlanView> {
        public final int requestCode;
        public final int resultCode;
        /**
         * Handed to the view exactly as stored; nothing here checks it for null.
         */
        public final Intent data;

        BillingHandleActivityResultCommand(int requestCode, int resultCode, Intent data) {
            super("billingHandleActivityResult", OneExecutionStateStrategy.class);

            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One-execution, so each purchase request is started once per delivery and not again when a
     * view re-attaches.
     */
    public class SubscribeMonthlyCommand extends ViewCommand<ChoosePlanView> {

        SubscribeMonthlyCommand() {
            super("subscribeMonthly", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.subscribeMonthly();
        }
    }

    public class SubscribeYearlyCommand extends ViewCommand<ChoosePlanView> {

        SubscribeYearlyCommand() {
            super("subscribeYearly", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.subscribeYearly();
        }
    }

    /**
     * Add-to-end-single: billing setup is replayed on each attach, so a recreated view is set up
     * again.
     */
    public class InitBillingHelperCommand extends ViewCommand<ChoosePlanView> {

        InitBillingHelperCommand() {
            super("initBillingHelper", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.initBillingHelper();
        }
    }

    /**
     * Holds the expired type passed to initExpiredType and replays it under add-to-end-single.
     */
    public class InitExpiredTypeCommand extends ViewCommand<ChoosePlanView> {
        public final String expiredType;

        InitExpiredTypeCommand(String expiredType) {
            super("initExpiredType", AddToEndSingleStrategy.class);

            this.expiredType = expiredType;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.initExpiredType(expiredType);
        }
    }

    /**
     * Stays queued after delivery, so initViews runs again on each attach.
     */
    public class InitViewsCommand extends ViewCommand<ChoosePlanView> {

        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.initViews();
        }
    }
}
