/*
 * Shows MemberKeyConfirmationFragment in the window's content view and finishes when the toolbar's
 * up arrow is used.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.os.Bundle;

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity;

/** The account's profile: the team public keys. */
public class UserProfileActivity extends InAppNotificationRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MemberKeyConfirmationFragment()).commit();
        }
    }

    /** The toolbar's back arrow. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
