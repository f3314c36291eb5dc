/*
 * Queues and forwards PlansView calls so the presenter can drive the plans screen whether or not a
 * view is attached. Every method builds a command holding its arguments, passes it to
 * viewCommands.beforeApply, calls the same method on each attached view, then calls afterApply.
 * Label text, discount values and most visibility commands use AddToEndSingleStrategy, so the
 * newest value per command class is kept and replayed to any view that attaches later. Purchases,
 * restore, alerts, page data, list visibility, page selection, the progress bar and closeFlow use
 * OneExecutionStateStrategy and are dropped after one delivery. With no view attached, a method
 * returns before afterApply and leaves its command queued.
 */
package com.server.auditor.ssh.client.view;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import com.server.auditor.ssh.client.items.OverviewRow;
import com.server.auditor.ssh.client.items.PlanOverviewItem;

public class PlansViewState extends MvpViewState<PlansView> implements PlansView {
    /**
     * A OneExecution alert: raised while no view is attached, it is queued, shown once on the next
     * attach, then removed, so a later re-attach does not show it again.
     */
    @Override
    public void showRestoreRequiredAlert() {
        PlansViewState.ShowRestoreRequiredAlertCommand command = new PlansViewState.ShowRestoreRequiredAlertCommand();
        // beforeApply runs first so the command is queued even with no view attached; a
        // OneExecution command is appended, so two calls while detached give two alerts later.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, which keeps a OneExecution command in the queue until a
        // view attaches instead of removing it undelivered.
        if (this.hasNotView()) {
            return;
        }

        // Each attached view receives the call directly; with two views attached, both show the
        // alert before afterApply removes the queued copy.
        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.showRestoreRequiredAlert();
        }

        // For OneExecutionStateStrategy afterApply deletes the command, so a view attaching
        // afterwards never sees this alert.
        this.viewCommands.afterApply(command);
    }

    /**
     * Error message with the same once-only delivery as the restore-required alert.
     */
    @Override
    public void showRestoreSubscriptionErrorMessage() {
        PlansViewState.ShowRestoreSubscriptionErrorMessageCommand command = new PlansViewState.ShowRestoreSubscriptionErrorMessageCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.showRestoreSubscriptionErrorMessage();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Page rows are delivered once: afterApply removes the command, so a view attaching later gets
     * no pages from the queue unless this method is called again.
     */
    @Override
    public void updatePlanOverviewPages(List<? extends OverviewRow> pages) {
        // The command keeps the caller's list reference, so changes made to that list before a
        // queued command is delivered are what the view receives.
        PlansViewState.SetPlanOverviewPagesCommand command = new PlansViewState.SetPlanOverviewPagesCommand(pages);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updatePlanOverviewPages(pages);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle: calling with true then false while detached leaves only the false command,
     * so the view attaches with the label hidden.
     */
    @Override
    public void updateComparisonDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetComparisonDiscountLabelVisibilityCommand command = new PlansViewState.SetComparisonDiscountLabelVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateComparisonDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Purchase requests are OneExecution; one made while no view is attached waits in the queue,
     * runs on the next attached view, then is removed.
     */
    @Override
    public void buyMonthlySubscription() {
        PlansViewState.BuyMonthlySubscriptionCommand command = new PlansViewState.BuyMonthlySubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.buyMonthlySubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Delivered once per call; repeated calls made while detached are all queued and each runs
     * when a view attaches.
     */
    @Override
    public void restoreSubscription() {
        PlansViewState.RestoreSubscriptionCommand command = new PlansViewState.RestoreSubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.restoreSubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The currency symbol and price pass through unchanged; a call with "€" and "9.99" replays
     * exactly those two strings on every attach until a newer call replaces them.
     */
    @Override
    public void updateStaticBuyYearlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticBuyYearlyButtonLabelCommand command = new PlansViewState.SetStaticBuyYearlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticBuyYearlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle with no arguments, so the request is kept after delivery and repeated on
     * every attach, while several calls collapse into one queued request.
     */
    @Override
    public void tryToObtainPlanFeatureComparisonList() {
        PlansViewState.TryToObtainPlanFeatureComparisonListCommand command = new PlansViewState.TryToObtainPlanFeatureComparisonListCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.tryToObtainPlanFeatureComparisonList();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Yearly purchase, delivered once like buyMonthlySubscription; two calls while detached mean
     * two calls on the view when it attaches.
     */
    @Override
    public void buyYearlySubscription() {
        PlansViewState.BuyYearlySubscriptionCommand command = new PlansViewState.BuyYearlySubscriptionCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.buyYearlySubscription();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This label has its own command class, separate from the static and horizontal yearly
     * labels, so updating one never replaces a queued value for another.
     */
    @Override
    public void updateComparisonBuyYearlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetComparisonBuyYearlyButtonLabelCommand command = new PlansViewState.SetComparisonBuyYearlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            // Attached views get the new label at once, and the queued copy survives afterApply
            // because AddToEndSingle does nothing at that step.
            view.updateComparisonBuyYearlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The discount int goes to the view as is; replacement by class means calls with 20 and then
     * 30 replay only 30.
     */
    @Override
    public void updateStaticDiscountLabel(int discount) {
        PlansViewState.SetStaticDiscountLabelCommand command = new PlansViewState.SetStaticDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Feature items are OneExecution like the overview pages, so the list is not replayed once
     * delivered; the command also holds the caller's list reference.
     */
    @Override
    public void updatePlanFeatureComparisonList(List<? extends PlanOverviewItem> features) {
        PlansViewState.SetPlanFeatureComparisonListCommand command = new PlansViewState.SetPlanFeatureComparisonListCommand(features);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updatePlanFeatureComparisonList(features);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Comparison discount text; its visibility has its own command, so the two are replaced
     * independently and replay in the order of their latest calls.
     */
    @Override
    public void updateComparisonDiscountLabel(int discount) {
        PlansViewState.SetComparisonDiscountLabelCommand command = new PlansViewState.SetComparisonDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateComparisonDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Visibility and discount text use separate command classes, so hiding the label keeps the
     * last queued discount value for replay.
     */
    @Override
    public void updateStaticDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetStaticDiscountLabelVisibilityCommand command = new PlansViewState.SetStaticDiscountLabelVisibilityCommand(visible);
        // Worked order: discount 20, visibility true, then discount 30 leaves visibility true
        // followed by discount 30 in the queue, because the replacing discount command moves to
        // the end.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept apart from the non-horizontal label by its own command class.
     */
    @Override
    public void updateStaticHorizontalBuyYearlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticHorizontalBuyYearlyButtonLabelCommand command = new PlansViewState.SetStaticHorizontalBuyYearlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticHorizontalBuyYearlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Horizontal annual price label, kept per command class, so only its newest currency symbol
     * and price pair is replayed.
     */
    @Override
    public void updateStaticHorizontalAnnuallyPriceLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticHorizontalAnnuallyPriceLabelCommand command = new PlansViewState.SetStaticHorizontalAnnuallyPriceLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticHorizontalAnnuallyPriceLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Horizontal discount value; it pairs with updateStaticHorizontalDiscountLabelVisibility but
     * is replaced independently of it.
     */
    @Override
    public void updateStaticHorizontalDiscountLabel(int discount) {
        PlansViewState.SetStaticHorizontalDiscountLabelCommand command = new PlansViewState.SetStaticHorizontalDiscountLabelCommand(discount);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticHorizontalDiscountLabel(discount);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Horizontal monthly button label with AddToEndSingle replay, separate from the horizontal
     * yearly label and the non-horizontal monthly label.
     */
    @Override
    public void updateStaticHorizontalBuyMonthlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticHorizontalBuyMonthlyButtonLabelCommand command = new PlansViewState.SetStaticHorizontalBuyMonthlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticHorizontalBuyMonthlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The latest currency symbol and price pair is what a re-attached view receives.
     */
    @Override
    public void updateStaticAnnuallyPriceLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticAnnuallyPriceLabelCommand command = new PlansViewState.SetStaticAnnuallyPriceLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticAnnuallyPriceLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Visibility of the horizontal discount label; only the newest value is kept, so a view
     * attaching later receives that state alone.
     */
    @Override
    public void updateStaticHorizontalDiscountLabelVisibility(boolean visible) {
        PlansViewState.SetStaticHorizontalDiscountLabelVisibilityCommand command = new PlansViewState.SetStaticHorizontalDiscountLabelVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticHorizontalDiscountLabelVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * closeFlow is OneExecution: issued while detached it runs on the next attach, and two such
     * calls produce two closeFlow invocations.
     */
    @Override
    public void closeFlow() {
        PlansViewState.CloseFlowCommand command = new PlansViewState.CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.closeFlow();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Unlike the discount label visibilities, this one is OneExecution, so a view attaching after
     * delivery does not get the list visibility replayed.
     */
    @Override
    public void updatePlanFeatureComparisonListVisibility(boolean visible) {
        PlansViewState.SetPlanFeatureComparisonListVisibilityCommand command = new PlansViewState.SetPlanFeatureComparisonListVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updatePlanFeatureComparisonListVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Only the newest pair is replayed.
     */
    @Override
    public void updateStaticBuyMonthlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetStaticBuyMonthlyButtonLabelCommand command = new PlansViewState.SetStaticBuyMonthlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateStaticBuyMonthlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle finds earlier commands by their class, so only the newest of these stays
     * queued.
     */
    @Override
    public void updateComparisonBuyMonthlyButtonLabel(String currencySymbol, String price) {
        PlansViewState.SetComparisonBuyMonthlyButtonLabelCommand command = new PlansViewState.SetComparisonBuyMonthlyButtonLabelCommand(currencySymbol, price);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateComparisonBuyMonthlyButtonLabel(currencySymbol, price);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * page and smoothScroll travel together in one command, and no bounds check on page is made
     * here. It is delivered once, so the selection is not resent on re-attach.
     */
    @Override
    public void selectPage(int page, boolean smoothScroll) {
        PlansViewState.SelectPageCommand command = new PlansViewState.SelectPageCommand(page, smoothScroll);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            // Every attached view receives the same page index and scroll flag.
            view.selectPage(page, smoothScroll);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * OneExecution: a show call followed by a hide call while detached queues both, and both run
     * in that order on attach, ending hidden.
     */
    @Override
    public void updateLoadingProgressBarVisibility(boolean visible) {
        PlansViewState.SetLoadingProgressBarVisibilityCommand command = new PlansViewState.SetLoadingProgressBarVisibilityCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PlansView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PlansView view = iterator.next();
            view.updateLoadingProgressBarVisibility(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each command stores its arguments in public final fields and uses the PlansView method name
     * as its tag; apply replays that method with the stored values on a view being restored.
     */
    public class SetLoadingProgressBarVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetLoadingProgressBarVisibilityCommand(boolean visible) {
            super("updateLoadingProgressBarVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateLoadingProgressBarVisibility(this.visible);
        }
    }

    /**
     * Once-only visibility command; after delivery it leaves the queue.
     */
    public class SetPlanFeatureComparisonListVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetPlanFeatureComparisonListVisibilityCommand(boolean visible) {
            super("updatePlanFeatureComparisonListVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanFeatureComparisonListVisibility(this.visible);
        }
    }

    /**
     * No payload; the strategy alone makes this message a once-only delivery.
     */
    public class ShowRestoreSubscriptionErrorMessageCommand extends ViewCommand<PlansView> {
        ShowRestoreSubscriptionErrorMessageCommand() {
            super("showRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.showRestoreSubscriptionErrorMessage();
        }
    }

    /**
     * Argument-free and once-only, so it is never replayed after delivery.
     */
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

    /**
     * Carries no arguments; the yearly purchase is identified only by the method apply calls.
     */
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

    /**
     * AddToEndSingle removes any earlier command of this class when a new one is queued, and the
     * survivor stays after delivery.
     */
    public class SetStaticHorizontalDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetStaticHorizontalDiscountLabelVisibilityCommand(boolean visible) {
            super("updateStaticHorizontalDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabelVisibility(this.visible);
        }
    }

    /**
     * The int discount is passed on as is, with no formatting or range check here.
     */
    public class SetStaticHorizontalDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetStaticHorizontalDiscountLabelCommand(int discount) {
            super("updateStaticHorizontalDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabel(this.discount);
        }
    }

    /**
     * Holds currencySymbol and price as two separate strings that apply passes together in one
     * call.
     */
    public class SetStaticHorizontalBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticHorizontalBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalBuyYearlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    public class SetStaticHorizontalBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticHorizontalBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalBuyMonthlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    /**
     * Same two-string shape as the button label commands, but replaced only by other annual price
     * label commands for the horizontal layout.
     */
    public class SetStaticHorizontalAnnuallyPriceLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticHorizontalAnnuallyPriceLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticHorizontalAnnuallyPriceLabel(this.currencySymbol, this.price);
        }
    }

    public class SetStaticAnnuallyPriceLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticAnnuallyPriceLabelCommand(String currencySymbol, String price) {
            super("updateStaticAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticAnnuallyPriceLabel(this.currencySymbol, this.price);
        }
    }

    /**
     * Replay of this boolean is independent of SetStaticDiscountLabelCommand; the queue order of
     * the two follows their latest calls.
     */
    public class SetStaticDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetStaticDiscountLabelVisibilityCommand(boolean visible) {
            super("updateStaticDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticDiscountLabelVisibility(this.visible);
        }
    }

    public class SetStaticDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetStaticDiscountLabelCommand(int discount) {
            super("updateStaticDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticDiscountLabel(this.discount);
        }
    }

    /**
     * Newest yearly label pair only, distinct from the horizontal and comparison yearly label
     * commands.
     */
    public class SetStaticBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticBuyYearlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    public class SetStaticBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetStaticBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateStaticBuyMonthlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    /**
     * Comparison visibility flag kept for replay, separate from the comparison discount value.
     */
    public class SetComparisonDiscountLabelVisibilityCommand extends ViewCommand<PlansView> {
        public final boolean visible;

        SetComparisonDiscountLabelVisibilityCommand(boolean visible) {
            super("updateComparisonDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonDiscountLabelVisibility(this.visible);
        }
    }

    public class SetComparisonDiscountLabelCommand extends ViewCommand<PlansView> {
        public final int discount;

        SetComparisonDiscountLabelCommand(int discount) {
            super("updateComparisonDiscountLabel", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonDiscountLabel(this.discount);
        }
    }

    /**
     * Comparison yearly label; its fields are final, so a queued command replays exactly the pair
     * it was created with.
     */
    public class SetComparisonBuyYearlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetComparisonBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateComparisonBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonBuyYearlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    public class SetComparisonBuyMonthlyButtonLabelCommand extends ViewCommand<PlansView> {
        public final String currencySymbol;
        public final String price;

        SetComparisonBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateComparisonBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updateComparisonBuyMonthlyButtonLabel(this.currencySymbol, this.price);
        }
    }

    /**
     * OneExecution: the stored list reference leaves the queue after delivery, so re-attached
     * views are not sent these pages.
     */
    public class SetPlanOverviewPagesCommand extends ViewCommand<PlansView> {
        public final List<? extends OverviewRow> pages;

        SetPlanOverviewPagesCommand(List<? extends OverviewRow> pages) {
            super("updatePlanOverviewPages", OneExecutionStateStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanOverviewPages(this.pages);
        }
    }

    /**
     * Same once-only handling as the overview pages, holding the caller's feature list reference
     * until delivery.
     */
    public class SetPlanFeatureComparisonListCommand extends ViewCommand<PlansView> {
        public final List<? extends PlanOverviewItem> features;

        SetPlanFeatureComparisonListCommand(List<? extends PlanOverviewItem> features) {
            super("updatePlanFeatureComparisonList", OneExecutionStateStrategy.class);
            this.features = features;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.updatePlanFeatureComparisonList(this.features);
        }
    }

    /**
     * Both fields are final, so a queued selection replays exactly the values of the call that
     * made it, for example page 2 with smoothScroll false.
     */
    public class SelectPageCommand extends ViewCommand<PlansView> {
        public final int page;
        public final boolean smoothScroll;

        SelectPageCommand(int page, boolean smoothScroll) {
            super("selectPage", OneExecutionStateStrategy.class);
            this.page = page;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void apply(PlansView mvpView) {
            mvpView.selectPage(this.page, this.smoothScroll);
        }
    }

    /**
     * AddToEndSingle with no payload, so the request stays queued after delivery and runs on every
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
     * closeFlow is once-only, so a flow closed on one view is not closed again for a view that
     * attaches afterwards.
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
