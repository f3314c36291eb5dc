/*
 * Shows TeamTrialExpiresInviteColleaguesFragment only when the intent's action is
 * TEAM_TRIAL_INVITE_MEMBERS_FEATURE; any other action, or none, finishes the activity at once.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import com.server.auditor.ssh.client.fragments.team.TeamTrialExpiresInviteColleaguesFragment;

/** Holds a feature's screen, chosen by the intent's action. */
public class FragmentNavigationContainerActivity extends InAppNotificationRouterActivity {

    static final String TEAM_TRIAL_INVITE_MEMBERS_FEATURE = "teamTrialInviteMembersFeature";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TEAM_TRIAL_INVITE_MEMBERS_FEATURE.equals(getIntent().getAction())) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TeamTrialExpiresInviteColleaguesFragment())
                    .commit();
        }
    }
}
