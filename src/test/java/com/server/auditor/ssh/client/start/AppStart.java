package com.server.auditor.ssh.client.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.stubs.AndroidKeyStoreStandIn;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): starts the server stand-in (seeded from -Dstate, default
 * stubs/state.json), runs the launcher in Robolectric, the host, waits for the account sync,
 * saves a screenshot under target/ and prints the texts on screen. Not a test; surefire runs
 * it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    /**
     * JUnit runs it only so that Robolectric sets up the application and the device configuration;
     * it asserts nothing and only prints.
     */
    @Test
    public void start() throws Exception {
        try (StubServer server = new StubServer(System.getProperty("state"))) {
            server.pointApp(RuntimeEnvironment.getApplication());
            // The fake devices are also put in place before setup, so anything the activity reads
            // while starting sees them.
            installDevices();
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Sync.await blocks until the sync result is neither null nor PROCESSING, and prints
            // that final value.
            System.out.println("Account sync: " + Sync.await());
            // Lets work posted by the sync outcome run before the settings are read back.
            ShadowLooper.idleMainLooper();
            // An empty string is printed when the setting was never stored.
            System.out.println("Settings: expired_screen_type = " + ServiceLocator.getInstance()
                    .getInsensitiveKeyValueRepository().getString("expired_screen_type", ""));
            // The order matters: the drawer must be open before a header can be tapped, and menu
            // clicks act on the launcher before any screen it opens replaces it in show().
            openDrawerIfAsked(activity);
            clickMenuItemsIfAsked(activity);
            show(tapHeaderIfAsked(activity));
            showDialogsAndStarts(activity);
        }
    }

    /** The texts of open dialogs (their own windows) and the activity the launcher started, if any. */
    private static void showDialogsAndStarts(HomeActivity activity) {
        // The list can hold dialogs that were already dismissed, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog texts:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // peek leaves the intent queued. getNextStartedActivity in tapHeaderIfAsked removes it, so
        // an activity that was already built there is not reported here.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("Started activity: " + started.getComponent().getClassName());
        }
    }

    /** -Ddrawer: opens the drawer once the requests that follow the sync have had time to answer. */
    private static void openDrawerIfAsked(HomeActivity activity) throws InterruptedException {
        // Any value, even an empty one, turns the step on; only an absent property skips it.
        if (System.getProperty("drawer") == null) {
            return;
        }
        // Fifty rounds of a 20 ms sleep followed by an idle give background requests about a
        // second to post their answers.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
    }

    /** Devices the host lacks: the key store stand-in, biometrics enrolled behind a secure lock screen. */
    private static void installDevices() {
        Application app = RuntimeEnvironment.getApplication();
        // Biometrics report that they can authenticate and the keyguard reports a secure device,
        // so code that checks for either finds them.
        AndroidKeyStoreStandIn.install();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    /** -Dmenu=id[,id...]: clicks these options items in turn (e.g. create_biometric_ssh_key_keys,save). */
    private static void clickMenuItemsIfAsked(HomeActivity activity) {
        String items = System.getProperty("menu");
        if (items == null) {
            return;
        }
        // Items are clicked in the given order, with an idle after each so that what one click
        // opens is in place for the next. Names are not trimmed, so the list must have no spaces
        // around the commas.
        for (String name : items.split(",")) {
            shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            ShadowLooper.idleMainLooper();
        }
    }

    /** -Dheader: taps the drawer's account header and shows the screen that it opens. */
    @SuppressWarnings("unchecked")
    private static Activity tapHeaderIfAsked(HomeActivity activity) throws ClassNotFoundException {
        // Without the property the launcher itself is the screen that show() draws.
        if (System.getProperty("header") == null) {
            return activity;
        }
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // Every visible header is clicked, not only the first one found.
        for (int i = 0; i < navigationView.getHeaderCount(); i++) {
            if (navigationView.getHeaderView(i).getVisibility() == View.VISIBLE) {
                navigationView.getHeaderView(i).performClick();
            }
        }
        // This call removes the started intent. If a header click started an activity, that
        // activity is built from the same intent and fully set up, so it is the one drawn.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class name is loaded by reflection, so the cast to an Activity class cannot be
        // checked and is marked unchecked.
        return next == null ? activity : Robolectric.buildActivity((Class<? extends Activity>)
                Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /**
     * Idles and sleeps fifty times, about a second, so that work from other threads reaches the
     * views before they are drawn.
     */
    private static void show(Activity activity) throws IOException, InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root's laid-out size. The configured qualifiers, 411 by 891 dp at
        // xhdpi with two pixels per dp, give a screen of 822 by 1782 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // open dialogs have windows of their own, drawn over the activity's
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs owned by the activity being shown are drawn, and they are drawn after
            // the activity, so they land on top.
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
        }
        // The path is relative to the working directory, and each run overwrites the previous
        // screenshot.
        File screenshot = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot.getAbsolutePath());
        System.out.println("Texts on screen:");
        printTexts(root);
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with all its children, so INVISIBLE and GONE subtrees print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and null texts are left out so that blank labels add no lines.
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
