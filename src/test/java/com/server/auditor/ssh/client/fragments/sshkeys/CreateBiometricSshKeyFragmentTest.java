/*
 * Exercises the biometric SSH key screen opened from HomeActivity's menu, with the device's
 * biometric and lock-screen state set through Robolectric shadows. Before each test a
 * RunningLauncher brings up the app, and after each test it is closed. Keys land in an
 * AndroidKeyStoreStandIn installed per test instance, and spec() reads back what the screen asked
 * to generate. open and save drive the screen through toolbar menu clicks, then drain the main
 * looper with idle so fragment transactions and dialogs settle before asserting.
 */
package com.server.auditor.ssh.client.fragments.sshkeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.stubs.AndroidKeyStoreStandIn;
import com.server.auditor.ssh.client.testing.RunningLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;

import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class CreateBiometricSshKeyFragmentTest {

    private RunningLauncher launcher;
    private HomeActivity activity;
    /**
     * JUnit creates a new test instance for every test, so each test starts with a freshly
     * installed key store.
     */
    private final AndroidKeyStoreStandIn keyStore = AndroidKeyStoreStandIn.install();

    @Before
    public void startApp() throws Exception {
        launcher = new RunningLauncher("stubs/state.json");
        activity = launcher.activity;
    }

    @After
    public void stopServer() {
        launcher.close();
    }

    @Test
    public void menuOpensTheScreenWhoseSaveCreatesABiometricKeyAndLeaves() throws Exception {
        // Biometrics can authenticate and the device is secure, so the screen accepts a title and
        // can create the key.
        device(true, true);
        open();
        assertEquals(activity.getString(R.string.create_biometric_ssh_key_screen_title), activity.getTitle());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.save).isVisible());
        assertFalse(menu.findItem(R.id.create_biometric_ssh_key_keys).isVisible());
        ((TextInputEditText) activity.findViewById(R.id.key_title_edit)).setText("laptop");
        // A non-empty title shows the save icon fully opaque (alpha 255); clearing the title dims
        // it to 127.
        assertEquals(255, menu.findItem(R.id.save).getIcon().getAlpha());
        ((TextInputEditText) activity.findViewById(R.id.key_title_edit)).setText("");
        assertEquals(127, menu.findItem(R.id.save).getIcon().getAlpha());

        save("laptop");
        // Key creation finishes off the main thread. The loop gives it up to 10 seconds, sleeping
        // 20 ms and draining the main looper each round, until the back stack is empty and the
        // screen has left.
        long end = System.currentTimeMillis() + 10000;
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
        // The generated key must require user authentication, limited to strong biometrics.
        assertTrue(keyStore.spec("laptop").isUserAuthenticationRequired());
        assertEquals(KeyProperties.AUTH_BIOMETRIC_STRONG, keyStore.spec("laptop").getUserAuthenticationType());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle());
    }

    @Test
    public void saveRefusesAnEmptyTitleAndATitleInUse() throws Exception {
        device(true, true);
        // A key named "laptop" is generated straight through the key store's provider, so the
        // screen sees that alias already taken.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", AndroidKeyStoreStandIn.NAME);
        generator.initialize(new KeyGenParameterSpec.Builder("laptop", KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).build());
        generator.generateKeyPair();
        open();
        // A lone space counts as an empty title, so the required-field error shows.
        save(" ");
        assertEquals(activity.getString(R.string.create_biometric_keys_required_field), titleLayout().getError());
        save("laptop");
        assertEquals(activity.getString(R.string.create_biometric_keys_already_existed), titleLayout().getError());
        // Both refusals leave the screen as the only back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void withoutEnrolledBiometricsTheTitleFieldIsDisabled() {
        // The device can authenticate but is not marked secure. The screen then shows its
        // not-enrolled notice and disables the title field.
        device(true, false);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_not_enrolled_biometric).getVisibility());
        assertFalse(activity.findViewById(R.id.key_title_edit).isEnabled());
    }

    @Test
    public void withoutBiometricHardwareSavingSaysNotSupportedAndTheNoteLinksTheDocumentation() {
        // Without biometric hardware the not-enrolled notice stays hidden. Saving then shows the
        // not-supported dialog and stores no key.
        device(false, false);
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.error_not_enrolled_biometric).getVisibility());
        save("laptop");
        assertEquals(activity.getString(R.string.create_biometric_keys_is_not_supported), latestDialogMessage());
        assertNull(keyStore.spec("laptop"));

        Spanned note = (Spanned) ((TextView) activity.findViewById(R.id.note_text)).getText();
        ClickableSpan[] links = note.getSpans(0, note.length(), ClickableSpan.class);
        // The first clickable span in the note must cover exactly the documentation text.
        assertEquals(activity.getString(R.string.create_biometric_keys_note_documentation),
                note.subSequence(note.getSpanStart(links[0]), note.getSpanEnd(links[0])).toString());
        // Clicking that span shows a dialog whose message is the note link string.
        links[0].onClick(activity.findViewById(R.id.note_text));
        idle();
        assertEquals(activity.getString(R.string.create_biometric_keys_note_link), latestDialogMessage());
    }

    /**
     * Sets what BiometricManager and KeyguardManager report to the app; it must run before open()
     * so the screen reads the intended state.
     */
    private static void device(boolean biometricHardware, boolean secureLockScreen) {
        Application app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class)))
                .setCanAuthenticate(biometricHardware);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(secureLockScreen);
    }

    private void open() {
        // The screen is opened through the same menu item the first test later expects to be
        // hidden on it.
        shadowOf(activity).clickMenuItem(R.id.create_biometric_ssh_key_keys);
        idle();
    }

    private void save(String title) {
        ((TextInputEditText) activity.findViewById(R.id.key_title_edit)).setText(title);
        // The title is typed before the save item is clicked, because save reads the field at
        // click time.
        shadowOf(activity).clickMenuItem(R.id.save);
        idle();
    }

    private TextInputLayout titleLayout() {
        return activity.findViewById(R.id.key_title_layout);
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
