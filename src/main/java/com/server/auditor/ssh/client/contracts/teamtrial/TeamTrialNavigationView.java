package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Every method here runs once when a view is present and is then dropped, so recreating the view
 * never repeats a navigation.
 */
public interface TeamTrialNavigationView extends MvpView {
    @OneExecution
    void navigateToOfflineScreen(CreateTeamTrialSharingData data);

    @OneExecution
    void navigateToThrottlingScreen(CreateTeamTrialSharingData data, Integer seconds);
    // Bridge for the default value of the seconds argument
    final class DefaultArgs {
        /**
         * Bit value 2 of mask marks seconds as omitted and replaces it with null. For example,
         * mask 2 with seconds 30 calls with null, and mask 0 keeps 30.
         */
        public static void navigateToThrottlingScreen(TeamTrialNavigationView teamTrialNavigationView, CreateTeamTrialSharingData data, Integer seconds, int mask, Object superCall) {
            if ((mask & 2) != 0) {
                seconds = null;
            }

            // A non-null superCall is never forwarded; it always throws.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToThrottlingScreen");
            } else {
                teamTrialNavigationView.navigateToThrottlingScreen(data, seconds);
            }
        }
    }

    @OneExecution
    void navigateToInviteColleaguesScreen(long teamId);

    @OneExecution
    void navigateToErrorScreen(CreateTeamTrialSharingData data);
}
