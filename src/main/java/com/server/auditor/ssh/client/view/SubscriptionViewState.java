/*
 * Turns each SubscriptionView call into a Moxy command, calls the method on every attached view,
 * and keeps the command in the inherited queue for views that attach later. Each method builds the
 * command, passes it to beforeApply so its strategy places it, returns early when no view is
 * attached, calls each view, then passes it to afterApply. Purchases, restore, alerts, navigation
 * and closeFlow use the one-execution strategy and leave the queue after one delivery. The title,
 * the discount value and visibility, the button labels and initView keep only their latest command
 * for replay.
 */
package com.server.auditor.ssh.client.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Also overrides initView and closeFlow, which come from a supertype since SubscriptionView does
 * not declare them itself; their strategies are set only in the command classes here.
 */
public class SubscriptionViewState extends MvpViewState<SubscriptionView> implements SubscriptionView {
    @Override
    public void showRestoreRequiredAlert() {
        SubscriptionViewState.ShowRestoreRequiredAlertCommand showRestoreRequiredAlertCommand =
                new SubscriptionViewState.ShowRestoreRequiredAlertCommand();
        // Queued before the attach check, so an alert requested while detached is shown when a
        // view next attaches; queuing it after the check would lose it.
        viewCommands.beforeApply(showRestoreRequiredAlertCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.showRestoreRequiredAlert();
        }

        // Under the one-execution strategy this removes the alert from the queue, so a view that
        // attaches later does not show it again.
        viewCommands.afterApply(showRestoreRequiredAlertCommand);
    }

    @Override
    public void showRestoreSubscriptionErrorMessage() {
        SubscriptionViewState.ShowRestoreSubscriptionErrorCommand showRestoreSubscriptionErrorCommand =
                new SubscriptionViewState.ShowRestoreSubscriptionErrorCommand();
        // Same once-only handling as the alert: held while detached, dropped after delivery.
        viewCommands.beforeApply(showRestoreSubscriptionErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.showRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(showRestoreSubscriptionErrorCommand);
    }

    @Override
    public void initTitle(String title) {
        SubscriptionViewState.InitTitleCommand initTitleCommand =
                new SubscriptionViewState.InitTitleCommand(title);
        // A newer title replaces the stored one, and the latest is applied again on every attach,
        // so a recreated view keeps the title.
        viewCommands.beforeApply(initTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.initTitle(title);
        }

        viewCommands.afterApply(initTitleCommand);
    }

    @Override
    public void navigateToPlanOverviewScreen() {
        SubscriptionViewState.NavigateToPlanOverviewCommand navigateToPlanOverviewCommand =
                new SubscriptionViewState.NavigateToPlanOverviewCommand();
        // Navigation is one-execution: it waits in the queue if no view is attached and is not
        // repeated when a view re-attaches.
        viewCommands.beforeApply(navigateToPlanOverviewCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.navigateToPlanOverviewScreen();
        }

        viewCommands.afterApply(navigateToPlanOverviewCommand);
    }

    @Override
    public void buyMonthlySubscription() {
        SubscriptionViewState.BuyMonthlySubscriptionCommand buyMonthlySubscriptionCommand =
                new SubscriptionViewState.BuyMonthlySubscriptionCommand();
        // One-execution, so a recreated view does not start the monthly purchase again; two calls
        // made while detached leave two commands, applied in order on attach.
        viewCommands.beforeApply(buyMonthlySubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.buyMonthlySubscription();
        }

        viewCommands.afterApply(buyMonthlySubscriptionCommand);
    }

    @Override
    public void restoreSubscription() {
        SubscriptionViewState.RestoreSubscriptionCommand restoreSubscriptionCommand =
                new SubscriptionViewState.RestoreSubscriptionCommand();
        // Restoring runs once per call in the view, the same as the purchases.
        viewCommands.beforeApply(restoreSubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(restoreSubscriptionCommand);
    }

    @Override
    public void buyYearlySubscription() {
        SubscriptionViewState.BuyYearlySubscriptionCommand buyYearlySubscriptionCommand =
                new SubscriptionViewState.BuyYearlySubscriptionCommand();
        // Handled the same way as the monthly purchase.
        viewCommands.beforeApply(buyYearlySubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.buyYearlySubscription();
        }

        viewCommands.afterApply(buyYearlySubscriptionCommand);
    }

    @Override
    public void initView() {
        SubscriptionViewState.InitViewCommand initViewCommand =
                new SubscriptionViewState.InitViewCommand();
        // Add-to-end-single: the setup is replayed on each attach, and a repeat call moves it to
        // the end of the queue, after commands queued before it.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void updateDiscountLabel(int discountValue) {
        SubscriptionViewState.UpdateDiscountLabelCommand updateDiscountLabelCommand =
                new SubscriptionViewState.UpdateDiscountLabelCommand(discountValue);
        // Only the newest value stays queued: calls with 20 and then 30 leave one command, and a
        // view attaching afterwards gets updateDiscountLabel(30) alone.
        viewCommands.beforeApply(updateDiscountLabelCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateDiscountLabel(discountValue);
        }

        viewCommands.afterApply(updateDiscountLabelCommand);
    }

    @Override
    public void closeFlow() {
        SubscriptionViewState.CloseFlowCommand closeFlowCommand =
                new SubscriptionViewState.CloseFlowCommand();
        // One-execution: a close requested while detached is delivered on the next attach and then
        // removed.
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void updateBuyMonthlyButtonLabel(String currencySymbol, String monthlyPrice) {
        SubscriptionViewState.UpdateBuyMonthlyButtonLabelCommand updateBuyMonthlyButtonLabelCommand =
                new SubscriptionViewState.UpdateBuyMonthlyButtonLabelCommand(currencySymbol, monthlyPrice);
        // Currency symbol and price are kept together in one command, so a replay never pairs a
        // new price with an old currency symbol.
        viewCommands.beforeApply(updateBuyMonthlyButtonLabelCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateBuyMonthlyButtonLabel(currencySymbol, monthlyPrice);
        }

        viewCommands.afterApply(updateBuyMonthlyButtonLabelCommand);
    }

    @Override
    public void updateBuyYearlyButtonLabel(String currencySymbol, String yearlyPrice) {
        SubscriptionViewState.UpdateBuyYearlyButtonLabelCommand updateBuyYearlyButtonLabelCommand =
                new SubscriptionViewState.UpdateBuyYearlyButtonLabelCommand(currencySymbol, yearlyPrice);
        // Monthly and yearly labels are separate command kinds, so a new yearly label replaces
        // only the stored yearly one and leaves the monthly label queued.
        viewCommands.beforeApply(updateBuyYearlyButtonLabelCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateBuyYearlyButtonLabel(currencySymbol, yearlyPrice);
        }

        viewCommands.afterApply(updateBuyYearlyButtonLabelCommand);
    }

    @Override
    public void updateDiscountLabelVisibility(boolean discountVisible) {
        SubscriptionViewState.UpdateDiscountLabelVisibilityCommand updateDiscountLabelVisibilityCommand =
                new SubscriptionViewState.UpdateDiscountLabelVisibilityCommand(discountVisible);
        // Kept apart from the discount value, so hiding the label leaves the stored value in
        // place, and both are applied again on replay.
        viewCommands.beforeApply(updateDiscountLabelVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateDiscountLabelVisibility(discountVisible);
        }

        viewCommands.afterApply(updateDiscountLabelVisibilityCommand);
    }

    /**
     * Runs closeFlow once; the string tag is only a label, and the strategy class controls
     * queuing.
     */
    public class CloseFlowCommand extends ViewCommand<SubscriptionView> {

        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.closeFlow();
        }
    }

    /**
     * Replays initView on every attach until a newer initView command replaces it.
     */
    public class InitViewCommand extends ViewCommand<SubscriptionView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Its tag is showRestoreSubscriptionErrorMessage, the method that apply calls.
     */
    public class ShowRestoreSubscriptionErrorCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreSubscriptionErrorCommand() {
            super("showRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showRestoreSubscriptionErrorMessage();
        }
    }

    public class RestoreSubscriptionCommand extends ViewCommand<SubscriptionView> {

        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    public class ShowRestoreRequiredAlertCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreRequiredAlertCommand() {
            super("showRestoreRequiredAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showRestoreRequiredAlert();
        }
    }

    public class BuyYearlySubscriptionCommand extends ViewCommand<SubscriptionView> {

        BuyYearlySubscriptionCommand() {
            super("buyYearlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.buyYearlySubscription();
        }
    }

    public class BuyMonthlySubscriptionCommand extends ViewCommand<SubscriptionView> {

        BuyMonthlySubscriptionCommand() {
            super("buyMonthlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.buyMonthlySubscription();
        }
    }

    /**
     * Stores the flag so the replayed visibility matches the most recent call.
     */
    public class UpdateDiscountLabelVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean discountVisible;

        UpdateDiscountLabelVisibilityCommand(boolean discountVisible) {
            super("updateDiscountLabelVisibility", AddToEndSingleStrategy.class);

            this.discountVisible = discountVisible;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateDiscountLabelVisibility(discountVisible);
        }
    }

    /**
     * Stores the discount as an int and passes it back unchanged; no range check is made here.
     */
    public class UpdateDiscountLabelCommand extends ViewCommand<SubscriptionView> {
        public final int discountValue;

        UpdateDiscountLabelCommand(int discountValue) {
            super("updateDiscountLabel", AddToEndSingleStrategy.class);

            this.discountValue = discountValue;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateDiscountLabel(discountValue);
        }
    }

    /**
     * Holds the currency symbol and monthly price as one pair that apply passes back together.
     */
    public class UpdateBuyMonthlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String monthlyPrice;

        UpdateBuyMonthlyButtonLabelCommand(String currencySymbol, String monthlyPrice) {
            super("updateBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);

            this.currencySymbol = currencySymbol;
            this.monthlyPrice = monthlyPrice;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateBuyMonthlyButtonLabel(currencySymbol, monthlyPrice);
        }
    }

    /**
     * Yearly counterpart of the monthly label command, with its own slot in the queue.
     */
    public class UpdateBuyYearlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String yearlyPrice;

        UpdateBuyYearlyButtonLabelCommand(String currencySymbol, String yearlyPrice) {
            super("updateBuyYearlyButtonLabel", AddToEndSingleStrategy.class);

            this.currencySymbol = currencySymbol;
            this.yearlyPrice = yearlyPrice;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateBuyYearlyButtonLabel(currencySymbol, yearlyPrice);
        }
    }

    /**
     * One-execution, so navigation is not replayed after its first delivery.
     */
    public class NavigateToPlanOverviewCommand extends ViewCommand<SubscriptionView> {

        NavigateToPlanOverviewCommand() {
            super("navigateToPlanOverviewScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.navigateToPlanOverviewScreen();
        }
    }

    /**
     * Stores the title for replay; a null title is passed through unchanged.
     */
    public class InitTitleCommand extends ViewCommand<SubscriptionView> {
        public final String title;

        InitTitleCommand(String title) {
            super("initTitle", AddToEndSingleStrategy.class);

            this.title = title;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.initTitle(title);
        }
    }
}
