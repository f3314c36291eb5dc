/*
 * Shows the team-subscription-expired navigation graph full screen, and both flags it passes to
 * the start destination are true.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.server.auditor.ssh.client.R;

/**
 * The team subscription expired screen (TEAM_MEMBER, TEAM_OWNER): the start screen, which fetches
 * the account, then choose plan.
 */
public class TeamSubscriptionExpiredActivity extends InAppNotificationRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The graph is attached only on a fresh start. After recreation the fragment manager
        // restores the existing NavHostFragment, and adding another would stack a second graph.
        if (savedInstanceState == null) {
            Bundle startArguments = new Bundle();
            startArguments.putBoolean("isNeedFetchAccountDetails", true);
            startArguments.putBoolean("isNeedShowBasicPlan", true);
            NavHostFragment navHostFragment =
                    NavHostFragment.create(R.navigation.team_subscription_expired, startArguments);
            // Making it the primary navigation fragment lets the NavHostFragment handle back
            // presses within the graph.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commit();
        }
    }
}
