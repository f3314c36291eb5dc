/*
 * Checks that tapping the launcher's header opens the user profile screen and that the screen
 * shows the account's public key and its fingerprint. The expected key is read from the same stub
 * state the launcher is started with, and the expected fingerprint is computed from it in the
 * test.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonParser;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.testing.RunningLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class MemberKeyConfirmationFragmentTest {

    @Test
    public void headerTapShowsTheSyncedPublicKeyAndItsFingerprint() throws Exception {
        // The launcher runs against stubs/state.json and is closed by the try-with-resources once
        // the checks end.
        try (RunningLauncher launcher = new RunningLauncher("stubs/state.json")) {
            launcher.shownHeader().performClick();
            // The header tap only records an intent, so the profile activity is built by hand from
            // that intent below.
            Intent started = shadowOf(launcher.activity).getNextStartedActivity();
            assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());

            UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, started).setup().get();
            // The key is taken from account.public_key in the raw stub file, so the expectation
            // changes along with the stub data.
            String key = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/state.json"))))
                    .getAsJsonObject().getAsJsonObject("account").get("public_key").getAsString();
            // The fingerprint is the SHA-256 of the decoded key bytes, not of the Base64 text.
            // NO_WRAP matters because encoding with DEFAULT would append a newline that the view
            // does not show.
            byte[] bytes = Base64.decode(key, Base64.DEFAULT);
            assertEquals("Team public keys", ((Toolbar) profile.findViewById(R.id.toolbar)).getTitle());
            assertEquals(key, text(profile, R.id.public_key_text_view));
            assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes), Base64.NO_WRAP),
                    text(profile, R.id.fingerprint_text_view));
        }
    }

    /**
     * Assumes the view with this id exists and is a TextView; otherwise the cast or getText throws
     * and the test fails.
     */
    private static String text(UserProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
