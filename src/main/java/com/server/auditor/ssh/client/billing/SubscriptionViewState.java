/*
 * Records every call the presenter makes on the subscription screen and forwards it to each
 * attached view, so a view that attaches later is brought up to date. Each interface method wraps
 * its arguments in a matching command object and passes it to the shared viewCommands queue
 * through beforeApply. It then calls the same method on every view in views and finishes with
 * afterApply. The strategy named in each command's constructor decides what the queue keeps:
 * one-execution commands stay only until they have reached a view once, while add-to-end-single
 * commands keep just the latest call of their kind for replay on every later attach.
 */
package com.server.auditor.ssh.client.billing;

import java.util.List;

import com.server.auditor.ssh.client.items.OverviewRow;
import com.server.auditor.ssh.client.items.PlanOverviewItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionViewState extends MvpViewState<SubscriptionView> implements SubscriptionView {

    /**
     * closeDialog shows the pattern every method here follows: build the command, let the queue
     * record it, call the views, then let the queue drop or keep it. Because CloseDialogCommand is
     * one-execution, a close requested while no view is attached is held, and it reaches the next
     * view that attaches once.
     */
    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        // Recording must happen before the early return below, otherwise a call made with no view
        // attached would be lost instead of replayed on attach.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays queued until a view
        // attaches and the queue replays it.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call directly; if a view's method throws, afterApply is not
        // reached and the command remains queued.
        for (SubscriptionView view : views) {
            view.closeDialog();
        }

        // For a one-execution command this removes it from the queue now that the views have run
        // it, so a view that attaches later does not get it again.
        viewCommands.afterApply(command);
    }

    /**
     * The alert is one-execution: it is shown once by whichever views receive it first, and not
     * shown again to a view that attaches afterwards.
     */
    @Override
    public void showRestoreRequiredAlert() {
        ShowRestoreRequiredAlertCommand command = new ShowRestoreRequiredAlertCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.showRestoreRequiredAlert();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same one-shot delivery as the alert above; two errors reported while detached are both
     * queued and both shown, in order, on the next attach.
     */
    @Override
    public void showRestoreSubscriptionErrorMessage() {
        ShowRestoreSubscriptionErrorMessageCommand command = new ShowRestoreSubscriptionErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.showRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pages go out one-execution, so they reach views at most once through replay; a view
     * attaching after delivery starts without them unless the presenter sends the pages again.
     */
    @Override
    public void updatePlanOverviewPages(List<? extends OverviewRow> pages) {
        // The command keeps the list reference it is given, so changes the caller makes to that
        // list before replay are what the view receives.
        UpdatePlanOverviewPagesCommand command = new UpdatePlanOverviewPagesCommand(pages);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updatePlanOverviewPages(pages);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility flags use add-to-end-single: calling with true then false while detached leaves
     * only the false command, so the attaching view hides the label and is never told true.
     */
    @Override
    public void updateComparisonDiscountLabelVisibility(boolean visible) {
        UpdateComparisonDiscountLabelVisibilityCommand command = new UpdateComparisonDiscountLabelVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateComparisonDiscountLabelVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A purchase request is one-execution: made while detached it runs when a view next attaches,
     * and a view that attaches after that does not start it again.
     */
    @Override
    public void buyMonthlySubscription() {
        BuyMonthlySubscriptionCommand command = new BuyMonthlySubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.buyMonthlySubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Restoring is delivered the same way as the purchase calls: it is queued if no view is
     * attached, then dropped from the queue after its first delivery.
     */
    @Override
    public void restoreSubscription() {
        RestoreSubscriptionCommand command = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each call replaces any queued command of this kind, so only the newest currency symbol and
     * price are replayed to a view that attaches.
     */
    @Override
    public void updateStaticBuyYearlyButtonLabel(String currencySymbol, String price) {
        // Currency symbol and price travel together in one command, so a reattached view never
        // gets a currency symbol from one call and a price from another.
        UpdateStaticBuyYearlyButtonLabelCommand command = new UpdateStaticBuyYearlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticBuyYearlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the other actions, this command is add-to-end-single, so afterApply leaves it queued
     * and every view that attaches later runs the request again.
     */
    @Override
    public void tryToObtainPlanFeatureComparisonList() {
        TryToObtainPlanFeatureComparisonListCommand command = new TryToObtainPlanFeatureComparisonListCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.tryToObtainPlanFeatureComparisonList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Yearly purchase follows the monthly one: it is one-execution, held while detached and run
     * once when a view attaches.
     */
    @Override
    public void buyYearlySubscription() {
        BuyYearlySubscriptionCommand command = new BuyYearlySubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.buyYearlySubscription();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The comparison buttons keep their own queued entries, separate from the static and
     * horizontal labels, so setting one layout's label leaves another layout's replayed value
     * untouched.
     */
    @Override
    public void updateComparisonBuyYearlyButtonLabel(String currencySymbol, String price) {
        UpdateComparisonBuyYearlyButtonLabelCommand command = new UpdateComparisonBuyYearlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateComparisonBuyYearlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: updateStaticDiscountLabel(20) then updateStaticDiscountLabel(30) with no view
     * attached leave one queued command holding 30; the attaching view receives 30 only, and
     * receives 30 again after each later reattach.
     */
    @Override
    public void updateStaticDiscountLabel(int percent) {
        UpdateStaticDiscountLabelCommand command = new UpdateStaticDiscountLabelCommand(percent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticDiscountLabel(percent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The comparison list is one-execution like the overview pages: after it reaches a view it
     * leaves the queue, and a view attaching later gets it only from a new call.
     */
    @Override
    public void updatePlanFeatureComparisonList(List<? extends PlanOverviewItem> items) {
        UpdatePlanFeatureComparisonListCommand command = new UpdatePlanFeatureComparisonListCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updatePlanFeatureComparisonList(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The percent is passed through unchanged; only the newest value stays queued for replay.
     */
    @Override
    public void updateComparisonDiscountLabel(int percent) {
        UpdateComparisonDiscountLabelCommand command = new UpdateComparisonDiscountLabelCommand(percent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateComparisonDiscountLabel(percent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This flag is kept apart from the horizontal visibility flag, so both layouts get their own
     * latest flag on attach.
     */
    @Override
    public void updateStaticDiscountLabelVisibility(boolean visible) {
        UpdateStaticDiscountLabelVisibilityCommand command = new UpdateStaticDiscountLabelVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticDiscountLabelVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Horizontal labels go through distinct command classes, so a view that attaches gets both the
     * static and the horizontal values replayed, each at its latest setting.
     */
    @Override
    public void updateStaticHorizontalBuyYearlyButtonLabel(String currencySymbol, String price) {
        UpdateStaticHorizontalBuyYearlyButtonLabelCommand command = new UpdateStaticHorizontalBuyYearlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticHorizontalBuyYearlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The annually price label keeps one queued entry holding the newest currency symbol and
     * price.
     */
    @Override
    public void updateStaticHorizontalAnnuallyPriceLabel(String currencySymbol, String price) {
        UpdateStaticHorizontalAnnuallyPriceLabelCommand command = new UpdateStaticHorizontalAnnuallyPriceLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticHorizontalAnnuallyPriceLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest horizontal discount percent survives in the queue; earlier percents never
     * reach an attaching view.
     */
    @Override
    public void updateStaticHorizontalDiscountLabel(int percent) {
        UpdateStaticHorizontalDiscountLabelCommand command = new UpdateStaticHorizontalDiscountLabelCommand(percent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticHorizontalDiscountLabel(percent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The horizontal monthly label is replayed with its latest symbol and price, apart from the
     * static monthly label.
     */
    @Override
    public void updateStaticHorizontalBuyMonthlyButtonLabel(String currencySymbol, String price) {
        UpdateStaticHorizontalBuyMonthlyButtonLabelCommand command = new UpdateStaticHorizontalBuyMonthlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticHorizontalBuyMonthlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This label is replayed on each attach like its horizontal counterpart, with the newest
     * symbol and price only.
     */
    @Override
    public void updateStaticAnnuallyPriceLabel(String currencySymbol, String price) {
        UpdateStaticAnnuallyPriceLabelCommand command = new UpdateStaticAnnuallyPriceLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticAnnuallyPriceLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: false, then true, leaves only the true command queued, so an attaching view shows
     * the horizontal discount label.
     */
    @Override
    public void updateStaticHorizontalDiscountLabelVisibility(boolean visible) {
        UpdateStaticHorizontalDiscountLabelVisibilityCommand command = new UpdateStaticHorizontalDiscountLabelVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticHorizontalDiscountLabelVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This visibility flag is one-execution, unlike the discount label flags: true then false
     * while detached are both queued and replayed in that order, and neither reaches a view
     * attaching after that.
     */
    @Override
    public void updatePlanFeatureComparisonListVisibility(boolean visible) {
        UpdatePlanFeatureComparisonListVisibilityCommand command = new UpdatePlanFeatureComparisonListVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updatePlanFeatureComparisonListVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Monthly button labels are stored per call just like the yearly ones, each call replacing the
     * previously queued pair.
     */
    @Override
    public void updateStaticBuyMonthlyButtonLabel(String currencySymbol, String price) {
        UpdateStaticBuyMonthlyButtonLabelCommand command = new UpdateStaticBuyMonthlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateStaticBuyMonthlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest comparison monthly pair stays queued for replay.
     */
    @Override
    public void updateComparisonBuyMonthlyButtonLabel(String currencySymbol, String price) {
        UpdateComparisonBuyMonthlyButtonLabelCommand command = new UpdateComparisonBuyMonthlyButtonLabelCommand(currencySymbol, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateComparisonBuyMonthlyButtonLabel(currencySymbol, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Selection is one-execution, so the queue does not scroll a later-attached view back to the
     * last page; the presenter must call again to restore the position.
     */
    @Override
    public void selectPage(int page, boolean smoothScroll) {
        SelectPageCommand command = new SelectPageCommand(page, smoothScroll);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.selectPage(page, smoothScroll);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: true then false while detached queue two commands; the attaching view shows then
     * hides the progress bar and ends hidden, and both commands then leave the queue.
     */
    @Override
    public void updateLoadingProgressBarVisibility(boolean visible) {
        UpdateLoadingProgressBarVisibilityCommand command = new UpdateLoadingProgressBarVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SubscriptionView view : views) {
            view.updateLoadingProgressBarVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the call's arguments in final fields so the queue can repeat the
     * exact call on a view that attaches later.
     */
    public class UpdateLoadingProgressBarVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        UpdateLoadingProgressBarVisibilityCommand(boolean visible) {
            // The first argument is the tag naming the method; the second picks the strategy class
            // the queue uses for this command in beforeApply and afterApply.
            super("updateLoadingProgressBarVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        /**
         * apply runs when the queue replays this command on an attaching view; direct delivery
         * goes through the loop in the outer method instead.
         */
        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateLoadingProgressBarVisibility(visible);
        }
    }

    public class UpdatePlanFeatureComparisonListVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        UpdatePlanFeatureComparisonListVisibilityCommand(boolean visible) {
            super("updatePlanFeatureComparisonListVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updatePlanFeatureComparisonListVisibility(visible);
        }
    }

    /**
     * Commands without arguments carry nothing but the tag and strategy; replay just repeats the
     * call.
     */
    public class ShowRestoreSubscriptionErrorMessageCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreSubscriptionErrorMessageCommand() {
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

    /**
     * The command is held until a view attaches if none is attached when the presenter asks, then
     * removed after that view shows the alert.
     */
    public class ShowRestoreRequiredAlertCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreRequiredAlertCommand() {
            super("showRestoreRequiredAlert", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showRestoreRequiredAlert();
        }
    }

    /**
     * Purchase commands are one-execution, so they are removed from the queue after reaching a
     * view.
     */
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
     * From here on, the label and visibility commands use add-to-end-single. It removes an earlier
     * queued command of the same kind before adding this one, and never removes it afterwards.
     */
    public class UpdateStaticHorizontalDiscountLabelVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        UpdateStaticHorizontalDiscountLabelVisibilityCommand(boolean visible) {
            super("updateStaticHorizontalDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabelVisibility(visible);
        }
    }

    /**
     * percent is stored as received; no range is checked here.
     */
    public class UpdateStaticHorizontalDiscountLabelCommand extends ViewCommand<SubscriptionView> {
        public final int percent;

        UpdateStaticHorizontalDiscountLabelCommand(int percent) {
            super("updateStaticHorizontalDiscountLabel", AddToEndSingleStrategy.class);
            this.percent = percent;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticHorizontalDiscountLabel(percent);
        }
    }

    /**
     * currencySymbol and price are stored as separate strings and handed back in the same order as
     * the interface call.
     */
    public class UpdateStaticHorizontalBuyYearlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticHorizontalBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticHorizontalBuyYearlyButtonLabel(currencySymbol, price);
        }
    }

    public class UpdateStaticHorizontalBuyMonthlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticHorizontalBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticHorizontalBuyMonthlyButtonLabel(currencySymbol, price);
        }
    }

    public class UpdateStaticHorizontalAnnuallyPriceLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticHorizontalAnnuallyPriceLabelCommand(String currencySymbol, String price) {
            super("updateStaticHorizontalAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticHorizontalAnnuallyPriceLabel(currencySymbol, price);
        }
    }

    public class UpdateStaticAnnuallyPriceLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticAnnuallyPriceLabelCommand(String currencySymbol, String price) {
            super("updateStaticAnnuallyPriceLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticAnnuallyPriceLabel(currencySymbol, price);
        }
    }

    /**
     * Visibility commands keep a single boolean; with add-to-end-single, the attaching view sees
     * only the last value set.
     */
    public class UpdateStaticDiscountLabelVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        UpdateStaticDiscountLabelVisibilityCommand(boolean visible) {
            super("updateStaticDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticDiscountLabelVisibility(visible);
        }
    }

    public class UpdateStaticDiscountLabelCommand extends ViewCommand<SubscriptionView> {
        public final int percent;

        UpdateStaticDiscountLabelCommand(int percent) {
            super("updateStaticDiscountLabel", AddToEndSingleStrategy.class);
            this.percent = percent;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticDiscountLabel(percent);
        }
    }

    public class UpdateStaticBuyYearlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticBuyYearlyButtonLabel(currencySymbol, price);
        }
    }

    public class UpdateStaticBuyMonthlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateStaticBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateStaticBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateStaticBuyMonthlyButtonLabel(currencySymbol, price);
        }
    }

    /**
     * This flag is kept separate from the static and horizontal discount flags, so each layout
     * replays its own visibility.
     */
    public class UpdateComparisonDiscountLabelVisibilityCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        UpdateComparisonDiscountLabelVisibilityCommand(boolean visible) {
            super("updateComparisonDiscountLabelVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateComparisonDiscountLabelVisibility(visible);
        }
    }

    /**
     * Stores the percent for replay; a newer call drops this command from the queue before adding
     * its own.
     */
    public class UpdateComparisonDiscountLabelCommand extends ViewCommand<SubscriptionView> {
        public final int percent;

        UpdateComparisonDiscountLabelCommand(int percent) {
            super("updateComparisonDiscountLabel", AddToEndSingleStrategy.class);
            this.percent = percent;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateComparisonDiscountLabel(percent);
        }
    }

    /**
     * Comparison label commands mirror the static ones but are separate classes, so each keeps its
     * own latest replayed pair.
     */
    public class UpdateComparisonBuyYearlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateComparisonBuyYearlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateComparisonBuyYearlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateComparisonBuyYearlyButtonLabel(currencySymbol, price);
        }
    }

    public class UpdateComparisonBuyMonthlyButtonLabelCommand extends ViewCommand<SubscriptionView> {
        public final String currencySymbol;
        public final String price;

        UpdateComparisonBuyMonthlyButtonLabelCommand(String currencySymbol, String price) {
            super("updateComparisonBuyMonthlyButtonLabel", AddToEndSingleStrategy.class);
            this.currencySymbol = currencySymbol;
            this.price = price;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateComparisonBuyMonthlyButtonLabel(currencySymbol, price);
        }
    }

    /**
     * This command is one-execution, so its reference to the pages leaves the queue once a view
     * has received it.
     */
    public class UpdatePlanOverviewPagesCommand extends ViewCommand<SubscriptionView> {
        public final List<? extends OverviewRow> pages;

        UpdatePlanOverviewPagesCommand(List<? extends OverviewRow> pages) {
            super("updatePlanOverviewPages", OneExecutionStateStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updatePlanOverviewPages(pages);
        }
    }

    /**
     * Same delivery as the pages command: held until a view attaches, then dropped after that one
     * replay.
     */
    public class UpdatePlanFeatureComparisonListCommand extends ViewCommand<SubscriptionView> {
        public final List<? extends PlanOverviewItem> items;

        UpdatePlanFeatureComparisonListCommand(List<? extends PlanOverviewItem> items) {
            super("updatePlanFeatureComparisonList", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updatePlanFeatureComparisonList(items);
        }
    }

    /**
     * page and smoothScroll are replayed together as one call. Several queued selections replay in
     * the order they were made.
     */
    public class SelectPageCommand extends ViewCommand<SubscriptionView> {
        public final int page;
        public final boolean smoothScroll;

        SelectPageCommand(int page, boolean smoothScroll) {
            super("selectPage", OneExecutionStateStrategy.class);
            this.page = page;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.selectPage(page, smoothScroll);
        }
    }

    /**
     * This is the only command without arguments that is kept after delivery. Add-to-end-single
     * leaves one copy queued, so the request repeats on each attach but never piles up duplicates.
     */
    public class TryToObtainPlanFeatureComparisonListCommand extends ViewCommand<SubscriptionView> {

        TryToObtainPlanFeatureComparisonListCommand() {
            super("tryToObtainPlanFeatureComparisonList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.tryToObtainPlanFeatureComparisonList();
        }
    }

    public class CloseDialogCommand extends ViewCommand<SubscriptionView> {

        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.closeDialog();
        }
    }
}
