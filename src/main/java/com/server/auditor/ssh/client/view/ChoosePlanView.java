/*
 * Declares the screen a plan-choice presenter drives: header and price texts, slide and
 * expired-type setup, page switching, shared-group and team-member lists, fetch error notices,
 * subscription and downgrade actions, confirmations and a success or failure finish. Every method
 * carries a Moxy strategy annotation. Add-to-end-single calls are kept and replayed to a
 * re-attached view, and a newer call of the same method replaces the older one. One-execution
 * calls are delivered once and then dropped. PlanSwitchDefaults fills in an omitted isHideInput
 * before forwarding to switchCurrentPage.
 */
package com.server.auditor.ssh.client.view;

import android.content.Intent;

import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem;
import com.server.auditor.ssh.client.models.teams.TeamMember;
import com.server.auditor.ssh.client.presenters.teamtrial.ChoosePlanPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ChoosePlanView extends MvpView {
    @AddToEndSingle
    void updateHeaderTitleForType(ChoosePlanPresenter.ChoosePlanAction planAction);

    @AddToEndSingle
    void replacePurchaseToRestoreButton();

    @AddToEndSingle
    void initViews();

    @AddToEndSingle
    void updatePriceTexts(String currencySymbol,
                          String monthlyPrice,
                          String teamMonthlyPrice,
                          String yearlyPrice,
                          String teamYearlyPrice);

    /**
     * Delivered once rather than replayed, so a view that attaches again keeps its current page
     * instead of being switched a second time.
     */
    @OneExecution
    void switchCurrentPage(int page, boolean isHideInput);

    @OneExecution
    void showTeamMembersFetchingError();

    @OneExecution
    void subscribeMonthly();

    @AddToEndSingle
    void initSlides(ArrayList<Integer> selectedPlansPositions);

    @AddToEndSingle
    void initExpiredType(String expiredType);

    @OneExecution
    void initBillingHelper();

    @OneExecution
    void startDowngradeToFree(int requestCode);

    @OneExecution
    void finishWithSuccess();

    @OneExecution
    void showSwitchToPremiumYearlyConfirmation();

    @OneExecution
    void showSharedGroupsFetchingError();

    @OneExecution
    void updateShowBasicPlan(boolean showBasicPlan);

    @OneExecution
    void finishWithFail();

    @OneExecution
    void showTeamMembersFetchingNetworkError();

    @AddToEndSingle
    void showSharedGroupsFetchingNetworkError();

    @OneExecution
    void updateSharedGroupsList(List<HostGroupItem> hostGroupItems);

    @OneExecution
    void updateTeamMembersList(List<TeamMember> teamMembers);

    @OneExecution
    void subscribeYearly();

    @OneExecution
    void showSwitchToBasicConfirmation();

    @OneExecution
    void showSwitchToPremiumMonthlyConfirmation();

    @OneExecution
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Holds no state; it only resolves an omitted argument from the mask and then calls the view.
     */
    final class PlanSwitchDefaults {
        // Bit value 2 of mask means isHideInput was omitted and defaults to true.
        public static void switchCurrentPage(
                ChoosePlanView view, int page, boolean isHideInput, int mask, Object superCall) {
            // Any non-null superCall throws. Only the mask selects defaults.
            if (superCall != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: switchCurrentPage");
            } else {
                // Example: mask 2 with isHideInput false forwards true, and mask 3 does the same;
                // mask 0 or 1 forwards the given false unchanged, since only bit value 2 is
                // tested.
                if ((mask & 2) != 0) {
                    isHideInput = true;
                }

                // The page index passes through as given; only isHideInput may have been replaced
                // above.
                view.switchCurrentPage(page, isHideInput);
            }
        }
    }
}
