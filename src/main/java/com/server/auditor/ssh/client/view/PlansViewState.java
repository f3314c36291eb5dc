package com.server.auditor.ssh.client.view;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import com.server.auditor.ssh.client.items.OverviewRow;
import com.server.auditor.ssh.client.items.PlanOverviewItem;

/**
 * Moxy view state for PlansView. Every method follows one order: build the command, let
 * viewCommands.beforeApply queue it under its strategy, stop if no view is attached, call each
 * attached view, then afterApply. Queued commands are replayed to a view when it attaches, so no
 * method may skip beforeApply.
 */
public class PlansViewState extends MvpViewState<PlansView> implements PlansView {
    @Override
    public void showRestoreRequiredAlert() {
        PlansViewState.ShowRestoreRequiredAlertCommand command = new PlansViewState.ShowRestoreRequiredAlertCommand();
        // This runs before the attach check. With no view, the alert stays queued and shows on the
        // next attach instead of being lost.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.showRestoreRequiredAlert();
        }

        // Reached only after delivery. For this OneExecution command it removes the alert from the
        // queue, so a re-attach does not show it twice.
        this.viewCommands.afterApply(command);
    }

    /**
     * The error message is one-shot like the restore alert. If no view is attached, it waits in
     * the queue until one is.
     */
    @Override
    public void showRestoreSubscriptionErrorMessage() {
        PlansViewState.ShowRestoreSubscriptionErrorMessageCommand command = new PlansViewState.ShowRestoreSubscriptionErrorMessageCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.showRestoreSubscriptionErrorMessage();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The command holds the caller's list reference, not a copy, so changes to that list before a
     * queued replay reach the view. It is OneExecution, so a view attaching after delivery does
     * not get the pages again.
     */
    @Override
    public void updatePlanOverviewPages(List<? extends OverviewRow> pages) {
        PlansViewState.SetPlanOverviewPagesCommand command = new PlansViewState.SetPlanOverviewPagesCommand(pages);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updatePlanOverviewPages(pages);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Only the latest visibility is kept. Calling true then false leaves just false queued, and
     * that is what a re-attached view gets.
     */
    @Override
    public void updateComparisonDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetComparisonDiscountLabelVisibilityCommand command = new PlansViewState.SetComparisonDiscountLabelVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateComparisonDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Purchase triggers are OneExecution, so a re-attached view never starts the same purchase
     * again after it has run once.
     */
    @Override
    public void buyMonthlySubscription() {
        PlansViewState.BuyMonthlySubscriptionCommand command = new PlansViewState.BuyMonthlySubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.buyMonthlySubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This follows the same one-shot rule as the buy commands. A restore requested while detached
     * runs once when a view attaches.
     */
    @Override
    public void restoreSubscription() {
        PlansViewState.RestoreSubscriptionCommand command = new PlansViewState.RestoreSubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.restoreSubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * price is stored as the command's title and period as its subtitle. Replay passes them back
     * in that order.
     */
    @Override
    public void updateStaticBuyYearlyButtonLabel(String price, String period) {
        PlansViewState.SetStaticBuyYearlyButtonLabelCommand command = new PlansViewState.SetStaticBuyYearlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticBuyYearlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle with no arguments. Repeated requests collapse into one queued command, which
     * is replayed on every attach rather than dropped after delivery.
     */
    @Override
    public void tryToObtainPlanFeatureComparisonList() {
        PlansViewState.TryToObtainPlanFeatureComparisonListCommand command = new PlansViewState.TryToObtainPlanFeatureComparisonListCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.tryToObtainPlanFeatureComparisonList();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot like buyMonthlySubscription. If both are requested while detached, both stay queued
     * and run in call order on attach.
     */
    @Override
    public void buyYearlySubscription() {
        PlansViewState.BuyYearlySubscriptionCommand command = new PlansViewState.BuyYearlySubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.buyYearlySubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This label has its own tag, separate from the static and horizontal yearly labels, so
     * updating one never replaces a queued value for another.
     */
    @Override
    public void updateComparisonBuyYearlyButtonLabel(String price, String period) {
        PlansViewState.SetComparisonBuyYearlyButtonLabelCommand command = new PlansViewState.SetComparisonBuyYearlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateComparisonBuyYearlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The int is passed through unchanged, with no range check in this class. On replay, the
     * latest value wins.
     */
    @Override
    public void updateStaticDiscountLabel(int discount) {
        PlansViewState.SetStaticDiscountLabelCommand command = new PlansViewState.SetStaticDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Like the overview pages, this list is stored by reference and delivered once. A later attach
     * gets nothing until this method is called again.
     */
    @Override
    public void updatePlanFeatureComparisonList(List<? extends PlanOverviewItem> features) {
        PlansViewState.SetPlanFeatureComparisonListCommand command = new PlansViewState.SetPlanFeatureComparisonListCommand(features);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updatePlanFeatureComparisonList(features);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle: after calls with 10 then 20, only the command holding 20 remains queued.
     */
    @Override
    public void updateComparisonDiscountLabel(int discount) {
        PlansViewState.SetComparisonDiscountLabelCommand command = new PlansViewState.SetComparisonDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateComparisonDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Visibility and discount text use separate tags, so hiding the label keeps the last queued
     * discount value for replay.
     */
    @Override
    public void updateStaticDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetStaticDiscountLabelVisibilityCommand command = new PlansViewState.SetStaticDiscountLabelVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Uses the same price to title and period to subtitle mapping as the non-horizontal label,
     * under a distinct tag.
     */
    @Override
    public void updateStaticHorizontalBuyYearlyButtonLabel(String price, String period) {
        PlansViewState.SetStaticHorizontalBuyYearlyButtonLabelCommand command = new PlansViewState.SetStaticHorizontalBuyYearlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticHorizontalBuyYearlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * subscriptionPrice lands in the command's price field and freePriceSuffix in its period
     * field. apply passes them back in the same order.
     */
    @Override
    public void updateStaticHorizontalAnnuallyPriceLabel(String subscriptionPrice, String freePriceSuffix) {
        PlansViewState.SetStaticHorizontalAnnuallyPriceLabelCommand command = new PlansViewState.SetStaticHorizontalAnnuallyPriceLabelCommand(subscriptionPrice, freePriceSuffix);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticHorizontalAnnuallyPriceLabel(subscriptionPrice, freePriceSuffix);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The horizontal, static and comparison discount labels are three independent queued values.
     */
    @Override
    public void updateStaticHorizontalDiscountLabel(int discount) {
        PlansViewState.SetStaticHorizontalDiscountLabelCommand command = new PlansViewState.SetStaticHorizontalDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticHorizontalDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This replaces only an earlier horizontal monthly label in the queue. Its yearly counterpart
     * is left untouched.
     */
    @Override
    public void updateStaticHorizontalBuyMonthlyButtonLabel(String price, String period) {
        PlansViewState.SetStaticHorizontalBuyMonthlyButtonLabelCommand command = new PlansViewState.SetStaticHorizontalBuyMonthlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticHorizontalBuyMonthlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The latest price and period pair is what a re-attached view receives.
     */
    @Override
    public void updateStaticAnnuallyPriceLabel(String price, String period) {
        PlansViewState.SetStaticAnnuallyPriceLabelCommand command = new PlansViewState.SetStaticAnnuallyPriceLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticAnnuallyPriceLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Replayed on attach, so a view recreated after this call gets the same visibility.
     */
    @Override
    public void updateStaticHorizontalDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetStaticHorizontalDiscountLabelVisibilityCommand command = new PlansViewState.SetStaticHorizontalDiscountLabelVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticHorizontalDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: once delivered, closing is not replayed to a later view. While detached, it waits
     * for the first attach.
     */
    @Override
    public void closeFlow() {
        PlansViewState.CloseFlowCommand command = new PlansViewState.CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.closeFlow();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Unlike most visibility setters here, this uses OneExecution. Once delivered, a newly
     * attached view does not receive this value again.
     */
    @Override
    public void updatePlanFeatureComparisonListVisibility(boolean visible) {
        PlansViewState.SetPlanFeatureComparisonListVisibilityCommand command = new PlansViewState.SetPlanFeatureComparisonListVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updatePlanFeatureComparisonListVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Stored as title and subtitle. Only the newest pair is replayed.
     */
    @Override
    public void updateStaticBuyMonthlyButtonLabel(String price, String period) {
        PlansViewState.SetStaticBuyMonthlyButtonLabelCommand command = new PlansViewState.SetStaticBuyMonthlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateStaticBuyMonthlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The tag equals the method name. AddToEndSingle finds earlier commands by tag, so two
     * commands sharing a tag would overwrite each other.
     */
    @Override
    public void updateComparisonBuyMonthlyButtonLabel(String price, String period) {
        PlansViewState.SetComparisonBuyMonthlyButtonLabelCommand command = new PlansViewState.SetComparisonBuyMonthlyButtonLabelCommand(price, period);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateComparisonBuyMonthlyButtonLabel(price, period);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * page and state travel together in one command, and no bounds check on page is made here. It
     * is delivered once, so the selection is not resent on re-attach.
     */
    @Override
    public void selectPage(int page, boolean state) {
        PlansViewState.SelectPageCommand command = new PlansViewState.SelectPageCommand(page, state);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.selectPage(page, state);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Also OneExecution. A view attaching after delivery does not receive this visibility value.
     */
    @Override
    public void updateLoadingProgressBarVisibility(boolean visible) {
        PlansViewState.SetLoadingProgressBarVisibilityCommand command = new PlansViewState.SetLoadingProgressBarVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = (PlansView)iterator.next();
            view.updateLoadingProgressBarVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Public final fields fix the value at queue time. apply sends exactly the boolean captured
     * when the call was made.
     */
    public class SetLoadingProgressBarVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetLoadingProgressBarVisibilityCommand(boolean v) {
            super("updateLoadingProgressBarVisibility", OneExecutionStateStrategy.class);
            this.visible = v;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateLoadingProgressBarVisibility(this.visible);
        }
    }

    public class SetPlanFeatureComparisonListVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetPlanFeatureComparisonListVisibilityCommand(boolean v) {
            super("updatePlanFeatureComparisonListVisibility", OneExecutionStateStrategy.class);
            this.visible = v;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanFeatureComparisonListVisibility(this.visible);
        }
    }

    public class ShowRestoreSubscriptionErrorMessageCommand extends ViewCommand<PlansView> {
        ShowRestoreSubscriptionErrorMessageCommand() {
            super("showRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.showRestoreSubscriptionErrorMessage();
        }
    }

    public class RestoreSubscriptionCommand extends ViewCommand<PlansView> {
        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    public class ShowRestoreRequiredAlertCommand extends ViewCommand<PlansView> {
        ShowRestoreRequiredAlertCommand() {
            super("showRestoreRequiredAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.showRestoreRequiredAlert();
        }
    }

    public class BuyYearlySubscriptionCommand extends ViewCommand<PlansView> {
        BuyYearlySubscriptionCommand() {
            super("buyYearlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.buyYearlySubscription();
        }
    }

    public class BuyMonthlySubscriptionCommand extends ViewCommand<PlansView> {
        BuyMonthlySubscriptionCommand() {
            super("buyMonthlySubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.buyMonthlySubscription();
        }
    }

    public class SetStaticHorizontalDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetStaticHorizontalDiscountLabelVisibilityCommand(boolean v) {
            super("updateStaticHorizontalDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = v;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabelVisibility(this.visible);
        }
    }

    public class SetStaticHorizontalDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetStaticHorizontalDiscountLabelCommand(int d) {
            super("updateStaticHorizontalDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = d;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabel(this.discount);
        }
    }

    /**
     * Field names differ from the interface: title carries the price argument and subtitle carries
     * period.
     */
    public class SetStaticHorizontalBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetStaticHorizontalBuyYearlyButtonLabelCommand(String t, String s) {
            super("updateStaticHorizontalBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalBuyYearlyButtonLabel(this.title, this.subtitle);
        }
    }

    public class SetStaticHorizontalBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetStaticHorizontalBuyMonthlyButtonLabelCommand(String t, String s) {
            super("updateStaticHorizontalBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalBuyMonthlyButtonLabel(this.title, this.subtitle);
        }
    }

    public class SetStaticHorizontalAnnuallyPriceLabelCommand extends ViewCommand<PlansView> {
        public final String price;
        public final String period;

        SetStaticHorizontalAnnuallyPriceLabelCommand(String p, String period) {
            super("updateStaticHorizontalAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.price = p;
            this.period = period;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalAnnuallyPriceLabel(this.price, this.period);
        }
    }

    public class SetStaticAnnuallyPriceLabelCommand extends ViewCommand<PlansView> {
        public final String price;
        public final String period;

        SetStaticAnnuallyPriceLabelCommand(String p, String period) {
            super("updateStaticAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.price = p;
            this.period = period;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticAnnuallyPriceLabel(this.price, this.period);
        }
    }

    public class SetStaticDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetStaticDiscountLabelVisibilityCommand(boolean v) {
            super("updateStaticDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = v;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticDiscountLabelVisibility(this.visible);
        }
    }

    public class SetStaticDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetStaticDiscountLabelCommand(int d) {
            super("updateStaticDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = d;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticDiscountLabel(this.discount);
        }
    }

    public class SetStaticBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetStaticBuyYearlyButtonLabelCommand(String t, String s) {
            super("updateStaticBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticBuyYearlyButtonLabel(this.title, this.subtitle);
        }
    }

    public class SetStaticBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetStaticBuyMonthlyButtonLabelCommand(String t, String s) {
            super("updateStaticBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticBuyMonthlyButtonLabel(this.title, this.subtitle);
        }
    }

    public class SetComparisonDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetComparisonDiscountLabelVisibilityCommand(boolean v) {
            super("updateComparisonDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = v;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonDiscountLabelVisibility(this.visible);
        }
    }

    public class SetComparisonDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetComparisonDiscountLabelCommand(int d) {
            super("updateComparisonDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = d;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonDiscountLabel(this.discount);
        }
    }

    public class SetComparisonBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetComparisonBuyYearlyButtonLabelCommand(String t, String s) {
            super("updateComparisonBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonBuyYearlyButtonLabel(this.title, this.subtitle);
        }
    }

    public class SetComparisonBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String title;
        public final String subtitle;

        SetComparisonBuyMonthlyButtonLabelCommand(String t, String s) {
            super("updateComparisonBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.title = t;
            this.subtitle = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonBuyMonthlyButtonLabel(this.title, this.subtitle);
        }
    }

    /**
     * Holds the caller's list itself. The reference is final, but this class does nothing to fix
     * the list's contents.
     */
    public class SetPlanOverviewPagesCommand extends ViewCommand<PlansView> {
        public final List<? extends OverviewRow> pages;

        SetPlanOverviewPagesCommand(List<? extends OverviewRow> pages) {
            // apply must call the same view method the outer class forwards to, or replayed and
            // live delivery would differ.
            super("updatePlanOverviewPages", OneExecutionStateStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanOverviewPages(this.pages);
        }
    }

    public class SetPlanFeatureComparisonListCommand extends ViewCommand<PlansView> {
        public final List<? extends PlanOverviewItem> features;

        SetPlanFeatureComparisonListCommand(List<? extends PlanOverviewItem> f) {
            super("updatePlanFeatureComparisonList", OneExecutionStateStrategy.class);
            this.features = f;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanFeatureComparisonList(this.features);
        }
    }

    public class SelectPageCommand extends ViewCommand<PlansView> {
        public final int page;
        public final boolean state;

        SelectPageCommand(int i, boolean s) {
            super("selectPage", OneExecutionStateStrategy.class);
            this.page = i;
            this.state = s;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.selectPage(this.page, this.state);
        }
    }

    /**
     * AddToEndSingle with no payload. It stays queued after delivery and is sent again on each
     * attach.
     */
    public class TryToObtainPlanFeatureComparisonListCommand extends ViewCommand<PlansView> {
        TryToObtainPlanFeatureComparisonListCommand() {
            super("tryToObtainPlanFeatureComparisonList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.tryToObtainPlanFeatureComparisonList();
        }
    }

    /**
     * OneExecution: afterApply removes it from the queue once a view has received it.
     */
    public class CloseFlowCommand extends ViewCommand<PlansView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.closeFlow();
        }
    }
}
