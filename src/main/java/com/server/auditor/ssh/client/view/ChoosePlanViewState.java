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
 * Forwards ChoosePlanView calls to attached views and queues them as commands. The queue order is
 * the call order of surviving commands, and this order is the replay order for a view that
 * attaches later.
 */
public class ChoosePlanViewState extends MvpViewState<ChoosePlanView> implements ChoosePlanView {
    @Override
    public void hideProgress() {
        // One-execution: if no view is attached the hide is delivered on the next attach and then
        // dropped. It is not replayed after that.
        ChoosePlanViewState.FinishWithFailCommand finishWithFailCommand =
                new ChoosePlanViewState.FinishWithFailCommand();
        viewCommands.beforeApply(finishWithFailCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(finishWithFailCommand);
    }

    @Override
    public void showPlanError(int plan) {
        // The plan code is stored and delivered once under the one-execution strategy.
        ChoosePlanViewState.StartDowngradeToFreeCommand startDowngradeToFreeCommand =
                new ChoosePlanViewState.StartDowngradeToFreeCommand(plan);
        viewCommands.beforeApply(startDowngradeToFreeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showPlanError(plan);
        }

        viewCommands.afterApply(startDowngradeToFreeCommand);
    }

    @Override
    public void showTrialActivated() {
        // One-execution, so the trial-activated message is shown at most once per call.
        ChoosePlanViewState.ShowSwitchToPremiumYearlyConfirmationCommand showSwitchToPremiumYearlyConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToPremiumYearlyConfirmationCommand();
        viewCommands.beforeApply(showSwitchToPremiumYearlyConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTrialActivated();
        }

        viewCommands.afterApply(showSwitchToPremiumYearlyConfirmationCommand);
    }

    @Override
    public void closeScreen() {
        // One-execution: a screen close requested while detached takes effect when a view
        // attaches. It is not repeated after that.
        ChoosePlanViewState.ShowTeamMembersFetchingNetworkErrorCommand showTeamMembersFetchingNetworkErrorCommand =
                new ChoosePlanViewState.ShowTeamMembersFetchingNetworkErrorCommand();
        viewCommands.beforeApply(showTeamMembersFetchingNetworkErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(showTeamMembersFetchingNetworkErrorCommand);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and Intent are stored in the command. The Intent may be
        // null from the framework and is forwarded unchanged. If no view is attached the result
        // waits in the queue.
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
    public void showPlans(ChoosePlanPresenter.ChoosePlanAction type) {
        // Add-to-end-single: the latest action type is kept and replayed, so a recreated view
        // shows plans for the last type requested.
        ChoosePlanViewState.UpdateHeaderTitleForTypeCommand updateHeaderTitleForTypeCommand =
                new ChoosePlanViewState.UpdateHeaderTitleForTypeCommand(type);
        viewCommands.beforeApply(updateHeaderTitleForTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showPlans(type);
        }

        viewCommands.afterApply(updateHeaderTitleForTypeCommand);
    }

    @Override
    public void showLoading() {
        // One-execution: once delivered, the loading state is not replayed to a view that
        // re-attaches.
        ChoosePlanViewState.ShowSharedGroupsFetchingErrorCommand showSharedGroupsFetchingErrorCommand =
                new ChoosePlanViewState.ShowSharedGroupsFetchingErrorCommand();
        viewCommands.beforeApply(showSharedGroupsFetchingErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showSharedGroupsFetchingErrorCommand);
    }

    @Override
    public void showNoPlans() {
        // One-execution, so a view that re-attaches after delivery does not get the no-plans state
        // again.
        ChoosePlanViewState.ShowSharedGroupsFetchingNetworkErrorCommand showSharedGroupsFetchingNetworkErrorCommand =
                new ChoosePlanViewState.ShowSharedGroupsFetchingNetworkErrorCommand();
        viewCommands.beforeApply(showSharedGroupsFetchingNetworkErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showNoPlans();
        }

        viewCommands.afterApply(showSharedGroupsFetchingNetworkErrorCommand);
    }

    @Override
    public void switchCurrentPage(int page, boolean animate) {
        // Page and animate flag travel together. Delivered once, so a re-attached view is not
        // moved to this page again.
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

    @Override
    public void showHostGroups(List<HostGroupItem> groups) {
        // The list reference is stored, not copied. Under one-execution a view recreated after
        // delivery does not receive the groups again.
        ChoosePlanViewState.UpdateSharedGroupsListCommand updateSharedGroupsListCommand =
                new ChoosePlanViewState.UpdateSharedGroupsListCommand(groups);
        viewCommands.beforeApply(updateSharedGroupsListCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showHostGroups(groups);
        }

        viewCommands.afterApply(updateSharedGroupsListCommand);
    }

    @Override
    public void showTrialEnded() {
        // Add-to-end-single: the trial-ended state stays queued and is applied on every attach.
        ChoosePlanViewState.ReplacePurchaseToRestoreButtonCommand replacePurchaseToRestoreButtonCommand =
                new ChoosePlanViewState.ReplacePurchaseToRestoreButtonCommand();
        viewCommands.beforeApply(replacePurchaseToRestoreButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTrialEnded();
        }

        viewCommands.afterApply(replacePurchaseToRestoreButtonCommand);
    }

    @Override
    public void showTeams(List<TeamMember> members) {
        // The member list is stored by reference and delivered once. Later changes to the list
        // before delivery are what the view sees.
        ChoosePlanViewState.UpdateTeamMembersListCommand updateTeamMembersListCommand =
                new ChoosePlanViewState.UpdateTeamMembersListCommand(members);
        viewCommands.beforeApply(updateTeamMembersListCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTeams(members);
        }

        viewCommands.afterApply(updateTeamMembersListCommand);
    }

    @Override
    public void showEmptyState() {
        // Add-to-end-single: the empty state stays queued and is reapplied on every attach, after
        // any commands queued before it.
        ChoosePlanViewState.InitViewsCommand initViewsCommand =
                new ChoosePlanViewState.InitViewsCommand();
        viewCommands.beforeApply(initViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void showSuccess() {
        // One-execution: the success display happens once per call.
        ChoosePlanViewState.SubscribeYearlyCommand subscribeYearlyCommand =
                new ChoosePlanViewState.SubscribeYearlyCommand();
        viewCommands.beforeApply(subscribeYearlyCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(subscribeYearlyCommand);
    }

    @Override
    public void showPaymentDetails(String priceMonthly, String priceMonthlyNote, String priceYearly,
                                   String priceYearlyNote, String priceYearlyMonthly) {
        // All five price texts are kept in one command so a replay never mixes values from
        // different calls. Only the latest call is kept.
        ChoosePlanViewState.UpdatePriceTextsCommand updatePriceTextsCommand =
                new ChoosePlanViewState.UpdatePriceTextsCommand(priceMonthly, priceMonthlyNote, priceYearly,
                        priceYearlyNote, priceYearlyMonthly);
        viewCommands.beforeApply(updatePriceTextsCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showPaymentDetails(priceMonthly, priceMonthlyNote, priceYearly, priceYearlyNote, priceYearlyMonthly);
        }

        viewCommands.afterApply(updatePriceTextsCommand);
    }

    @Override
    public void showError() {
        // One-execution: an error is shown once and not repeated on re-attach.
        ChoosePlanViewState.ShowSwitchToPremiumMonthlyConfirmationCommand showSwitchToPremiumMonthlyConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToPremiumMonthlyConfirmationCommand();
        viewCommands.beforeApply(showSwitchToPremiumMonthlyConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showSwitchToPremiumMonthlyConfirmationCommand);
    }

    @Override
    public void showPaymentSuccess() {
        // One-execution, like the other one-shot messages above.
        ChoosePlanViewState.ShowSwitchToBasicConfirmationCommand showSwitchToBasicConfirmationCommand =
                new ChoosePlanViewState.ShowSwitchToBasicConfirmationCommand();
        viewCommands.beforeApply(showSwitchToBasicConfirmationCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showPaymentSuccess();
        }

        viewCommands.afterApply(showSwitchToBasicConfirmationCommand);
    }

    @Override
    public void showTeamLimit() {
        // One-execution: the team-limit notice is shown at most once per call.
        ChoosePlanViewState.SubscribeMonthlyCommand subscribeMonthlyCommand =
                new ChoosePlanViewState.SubscribeMonthlyCommand();
        viewCommands.beforeApply(subscribeMonthlyCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTeamLimit();
        }

        viewCommands.afterApply(subscribeMonthlyCommand);
    }

    @Override
    public void showTrialWarning() {
        // One-execution: the trial warning is delivered once.
        ChoosePlanViewState.FinishWithSuccessCommand finishWithSuccessCommand =
                new ChoosePlanViewState.FinishWithSuccessCommand();
        viewCommands.beforeApply(finishWithSuccessCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showTrialWarning();
        }

        viewCommands.afterApply(finishWithSuccessCommand);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // One-execution: the enabled flag is not replayed, so a view attaching after delivery
        // keeps its own default until the next call.
        ChoosePlanViewState.UpdateShowBasicPlanCommand updateShowBasicPlanCommand =
                new ChoosePlanViewState.UpdateShowBasicPlanCommand(enabled);
        viewCommands.beforeApply(updateShowBasicPlanCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.setSubmitEnabled(enabled);
        }

        viewCommands.afterApply(updateShowBasicPlanCommand);
    }

    @Override
    public void showSubscription() {
        // One-execution: the subscription display is triggered once per call.
        ChoosePlanViewState.ShowTeamMembersFetchingErrorCommand showTeamMembersFetchingErrorCommand =
                new ChoosePlanViewState.ShowTeamMembersFetchingErrorCommand();
        viewCommands.beforeApply(showTeamMembersFetchingErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSubscription();
        }

        viewCommands.afterApply(showTeamMembersFetchingErrorCommand);
    }

    @Override
    public void showSelectedPlans(ArrayList<Integer> slides) {
        // The ArrayList reference is kept. Add-to-end-single replays the latest list to every
        // attaching view.
        ChoosePlanViewState.InitSlidesCommand initSlidesCommand =
                new ChoosePlanViewState.InitSlidesCommand(slides);
        viewCommands.beforeApply(initSlidesCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSelectedPlans(slides);
        }

        viewCommands.afterApply(initSlidesCommand);
    }

    @Override
    public void showErrorMessage(String message) {
        // Add-to-end-single: the last message stays queued and is shown again each time a view
        // attaches.
        ChoosePlanViewState.InitExpiredTypeCommand initExpiredTypeCommand =
                new ChoosePlanViewState.InitExpiredTypeCommand(message);
        viewCommands.beforeApply(initExpiredTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(initExpiredTypeCommand);
    }

    @Override
    public void showSuccessMessage() {
        // Add-to-end-single, so the success message is reapplied on every attach until a newer
        // call replaces it.
        ChoosePlanViewState.InitBillingHelperCommand initBillingHelperCommand =
                new ChoosePlanViewState.InitBillingHelperCommand();
        viewCommands.beforeApply(initBillingHelperCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanView view : views) {
            view.showSuccessMessage();
        }

        viewCommands.afterApply(initBillingHelperCommand);
    }

    /**
     * The stored action type is passed back to showPlans on replay.
     */
    public class UpdateHeaderTitleForTypeCommand extends ViewCommand<ChoosePlanView> {
        public final ChoosePlanPresenter.ChoosePlanAction type;

        UpdateHeaderTitleForTypeCommand(ChoosePlanPresenter.ChoosePlanAction type) {
            super("updateHeaderTitleForType", AddToEndSingleStrategy.class);

            this.type = type;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showPlans(type);
        }
    }

    /**
     * The stored flag is passed to setSubmitEnabled when applied.
     */
    public class UpdateShowBasicPlanCommand extends ViewCommand<ChoosePlanView> {
        public final boolean showBasicPlan;

        UpdateShowBasicPlanCommand(boolean showBasicPlan) {
            super("updateShowBasicPlan", OneExecutionStateStrategy.class);

            this.showBasicPlan = showBasicPlan;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.setSubmitEnabled(showBasicPlan);
        }
    }

    /**
     * The slide list is held by reference, so later changes to it appear on replay.
     */
    public class InitSlidesCommand extends ViewCommand<ChoosePlanView> {
        public final ArrayList<Integer> slides;

        InitSlidesCommand(ArrayList<Integer> slides) {
            super("initSlides", AddToEndSingleStrategy.class);

            this.slides = slides;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSelectedPlans(slides);
        }
    }

    public class StartDowngradeToFreeCommand extends ViewCommand<ChoosePlanView> {
        public final int plan;

        StartDowngradeToFreeCommand(int plan) {
            super("startDowngradeToFree", OneExecutionStateStrategy.class);

            this.plan = plan;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showPlanError(plan);
        }
    }

    public class ShowSwitchToPremiumYearlyConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToPremiumYearlyConfirmationCommand() {
            super("showSwitchToPremiumYearlyConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTrialActivated();
        }
    }

    public class ShowSwitchToPremiumMonthlyConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToPremiumMonthlyConfirmationCommand() {
            super("showSwitchToPremiumMonthlyConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showError();
        }
    }

    public class ShowSwitchToBasicConfirmationCommand extends ViewCommand<ChoosePlanView> {

        ShowSwitchToBasicConfirmationCommand() {
            super("showSwitchToBasicConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showPaymentSuccess();
        }
    }

    public class FinishWithSuccessCommand extends ViewCommand<ChoosePlanView> {

        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTrialWarning();
        }
    }

    /**
     * Applies hideProgress. One-execution: removed after the first delivery.
     */
    public class FinishWithFailCommand extends ViewCommand<ChoosePlanView> {

        FinishWithFailCommand() {
            super("finishWithFail", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Add-to-end-single: kept for replay and reapplied by calling showTrialEnded.
     */
    public class ReplacePurchaseToRestoreButtonCommand extends ViewCommand<ChoosePlanView> {

        ReplacePurchaseToRestoreButtonCommand() {
            super("replacePurchaseToRestoreButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTrialEnded();
        }
    }

    /**
     * Both arguments are captured so a queued switch keeps its animation choice.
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
     * Field order matches the showPaymentDetails parameter order used in apply.
     */
    public class UpdatePriceTextsCommand extends ViewCommand<ChoosePlanView> {
        public final String priceMonthly;
        public final String priceMonthlyNote;
        public final String priceYearly;
        public final String priceYearlyNote;
        public final String priceYearlyMonthly;

        UpdatePriceTextsCommand(String priceMonthly, String priceMonthlyNote, String priceYearly,
                                String priceYearlyNote, String priceYearlyMonthly) {
            super("updatePriceTexts", AddToEndSingleStrategy.class);

            this.priceMonthly = priceMonthly;
            this.priceMonthlyNote = priceMonthlyNote;
            this.priceYearly = priceYearly;
            this.priceYearlyNote = priceYearlyNote;
            this.priceYearlyMonthly = priceYearlyMonthly;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showPaymentDetails(priceMonthly, priceMonthlyNote, priceYearly, priceYearlyNote,
                    priceYearlyMonthly);
        }
    }

    public class ShowSharedGroupsFetchingNetworkErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowSharedGroupsFetchingNetworkErrorCommand() {
            super("showSharedGroupsFetchingNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showNoPlans();
        }
    }

    public class ShowSharedGroupsFetchingErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowSharedGroupsFetchingErrorCommand() {
            super("showSharedGroupsFetchingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Holds the caller's list, not a copy.
     */
    public class UpdateSharedGroupsListCommand extends ViewCommand<ChoosePlanView> {
        public final List<HostGroupItem> groups;

        UpdateSharedGroupsListCommand(List<HostGroupItem> groups) {
            super("updateSharedGroupsList", OneExecutionStateStrategy.class);

            this.groups = groups;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showHostGroups(groups);
        }
    }

    public class ShowTeamMembersFetchingNetworkErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowTeamMembersFetchingNetworkErrorCommand() {
            super("showTeamMembersFetchingNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class ShowTeamMembersFetchingErrorCommand extends ViewCommand<ChoosePlanView> {

        ShowTeamMembersFetchingErrorCommand() {
            super("showTeamMembersFetchingError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSubscription();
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
            mvpView.showTeams(members);
        }
    }

    /**
     * Keeps the activity result until a view can take it. The stored Intent may be null.
     */
    public class BillingHandleActivityResultCommand extends ViewCommand<ChoosePlanView> {
        public final int requestCode;
        public final int resultCode;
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

    public class SubscribeMonthlyCommand extends ViewCommand<ChoosePlanView> {

        SubscribeMonthlyCommand() {
            super("subscribeMonthly", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showTeamLimit();
        }
    }

    public class SubscribeYearlyCommand extends ViewCommand<ChoosePlanView> {

        SubscribeYearlyCommand() {
            super("subscribeYearly", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class InitBillingHelperCommand extends ViewCommand<ChoosePlanView> {

        InitBillingHelperCommand() {
            super("initBillingHelper", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showSuccessMessage();
        }
    }

    /**
     * Holds the message text passed to showErrorMessage and replays it under add-to-end-single.
     */
    public class InitExpiredTypeCommand extends ViewCommand<ChoosePlanView> {
        public final String expiredType;

        InitExpiredTypeCommand(String expiredType) {
            super("initExpiredType", AddToEndSingleStrategy.class);

            this.expiredType = expiredType;
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showErrorMessage(expiredType);
        }
    }

    /**
     * Stays queued after delivery, so showEmptyState runs again on each attach.
     */
    public class InitViewsCommand extends ViewCommand<ChoosePlanView> {

        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanView mvpView) {
            mvpView.showEmptyState();
        }
    }
}
