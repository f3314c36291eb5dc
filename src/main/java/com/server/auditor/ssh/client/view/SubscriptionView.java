/*
 * Declares the subscription screen's view methods and, through Moxy annotations, how calls to them
 * are kept: one-execution actions run once, and add-to-end-single labels keep their latest value
 * for replay.
 */
package com.server.auditor.ssh.client.view;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SubscriptionView extends ProgressFlowView {
    @OneExecution
    void showRestoreRequiredAlert();

    @OneExecution
    void showRestoreSubscriptionErrorMessage();

    @AddToEndSingle
    void initTitle(String title);

    @OneExecution
    void navigateToPlanOverviewScreen();

    @OneExecution
    void buyMonthlySubscription();

    @OneExecution
    void restoreSubscription();

    @OneExecution
    void buyYearlySubscription();

    /**
     * The discount value and its visibility are separate methods, so each keeps its own latest
     * call.
     */
    @AddToEndSingle
    void updateDiscountLabel(int discountValue);

    @AddToEndSingle
    void updateBuyMonthlyButtonLabel(String currencySymbol, String monthlyPrice);

    @AddToEndSingle
    void updateBuyYearlyButtonLabel(String currencySymbol, String yearlyPrice);

    @AddToEndSingle
    void updateDiscountLabelVisibility(boolean discountVisible);
}
