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

/**
 * Each method's strategy decides what a re-attached view gets. AddToEndSingle keeps only the
 * latest call of that method for replay. OneExecution delivers once and is then dropped.
 */
public interface ChoosePlanView extends MvpView {
    @AddToEndSingle
    void showPlans(ChoosePlanPresenter.ChoosePlanAction planAction);

    @AddToEndSingle
    void showTrialEnded();

    @AddToEndSingle
    void showEmptyState();

    @AddToEndSingle
    void showPaymentDetails(String productName,
                            String price,
                            String fullPrice,
                            String interval,
                            String expirationDate);

    /**
     * A page switch is one-shot, so it is not replayed when the view is recreated.
     */
    @OneExecution
    void switchCurrentPage(int page, boolean isHideInput);

    @OneExecution
    void showSubscription();

    @OneExecution
    void showTeamLimit();

    @AddToEndSingle
    void showSelectedPlans(ArrayList<Integer> selectedPlansPositions);

    @AddToEndSingle
    void showErrorMessage(String message);

    @OneExecution
    void showSuccessMessage();

    @OneExecution
    void showPlanError(int errorStringResId);

    @OneExecution
    void showTrialWarning();

    @OneExecution
    void showTrialActivated();

    @OneExecution
    void showLoading();

    @OneExecution
    void setSubmitEnabled(boolean enabled);

    @OneExecution
    void hideProgress();

    @OneExecution
    void closeScreen();

    @AddToEndSingle
    void showNoPlans();

    @OneExecution
    void showHostGroups(List<HostGroupItem> hostGroupItems);

    @OneExecution
    void showTeams(List<TeamMember> teamMembers);

    @OneExecution
    void showSuccess();

    @OneExecution
    void showPaymentSuccess();

    @OneExecution
    void showError();

    @OneExecution
    void handleActivityResult(int requestCode, int accept, Intent data);

    final class PlanSwitchDefaults {
        // Bit 2 of mask means isHideInput was omitted and defaults to true.
        public static void switchCurrentPage(
                ChoosePlanView view, int page, boolean isHideInput, int mask, Object o) {
            // Any non-null o throws. Only the mask selects defaults.
            if (o != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: switchCurrentPage");
            } else {
                // Only the value 2 is tested and the page is always passed as given. For example,
                // mask 2 with isHideInput false switches with true, while mask 0 keeps false.
                if ((mask & 2) != 0) {
                    isHideInput = true;
                }

                view.switchCurrentPage(page, isHideInput);
            }
        }
    }
}
