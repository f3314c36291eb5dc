/*
 * Lists the commands a Moxy presenter sends to the plan overview screen, and the annotations
 * decide how Moxy's view state replays them. A @OneExecution command waits in the queue until a
 * view is attached, runs once and is then dropped, so a recreated view does not get it again. An
 * @AddToEndSingle command keeps only the latest call of that method and replays it to each newly
 * attached view, so every label and visibility below is restored after recreation.
 */
package com.server.auditor.ssh.client.billing;

import com.server.auditor.ssh.client.items.OverviewRow;
import com.server.auditor.ssh.client.items.PlanOverviewItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The plan overview: price pages, the static and comparison price labels, the feature comparison
 * and the purchase and restore actions.
 */
public interface PlanOverviewView extends MvpView {
    /**
     * Alerts and purchase starts run once, so rotating the screen does not show the alert again or
     * restart a purchase.
     */
    @OneExecution
    void showRestoreRequiredAlert();

    @OneExecution
    void showRestoreSubscriptionErrorMessage();

    @OneExecution
    void buyMonthlySubscription();

    @OneExecution
    void buyYearlySubscription();

    @OneExecution
    void restoreSubscription();

    /**
     * One-shot, so a recreated view gets no pages until the presenter sends them again.
     */
    @OneExecution
    void updatePlanOverviewPages(List<? extends OverviewRow> pages);

    @OneExecution
    void updatePlanFeatureComparisonList(List<? extends PlanOverviewItem> features);

    @OneExecution
    void updatePlanFeatureComparisonListVisibility(boolean visible);

    @OneExecution
    void selectPage(int page, boolean smoothScroll);

    @OneExecution
    void updateLoadingProgressBarVisibility(boolean visible);

    /**
     * Replayed on every attach, so each new view asks for the comparison list again.
     */
    @AddToEndSingle
    void tryToObtainPlanFeatureComparisonList();

    /**
     * Each label has its own method, so the static, horizontal and comparison labels are each kept
     * and replayed separately.
     */
    @AddToEndSingle
    void updateStaticBuyMonthlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateStaticHorizontalBuyMonthlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateComparisonBuyMonthlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateStaticBuyYearlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateStaticHorizontalBuyYearlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateComparisonBuyYearlyButtonLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateStaticAnnuallyPriceLabel(String currencySymbol, String price);

    @AddToEndSingle
    void updateStaticHorizontalAnnuallyPriceLabel(String currencySymbol, String price);

    /**
     * A whole percent, such as the value from BillingPriceUtils.calculateDiscountPercent.
     */
    @AddToEndSingle
    void updateStaticDiscountLabel(int discountPercent);

    @AddToEndSingle
    void updateStaticHorizontalDiscountLabel(int discountPercent);

    @AddToEndSingle
    void updateComparisonDiscountLabel(int discountPercent);

    @AddToEndSingle
    void updateStaticDiscountLabelVisibility(boolean visible);

    @AddToEndSingle
    void updateStaticHorizontalDiscountLabelVisibility(boolean visible);

    @AddToEndSingle
    void updateComparisonDiscountLabelVisibility(boolean visible);
}
