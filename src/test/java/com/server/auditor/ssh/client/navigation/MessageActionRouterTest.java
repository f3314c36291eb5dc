/*
 * Tests how in-app messages reach the user through MessageActionRouter when the launcher runs
 * against a stub server. Key-exchange messages become a grant-access bottom sheet shown one at a
 * time. The migration message starts the new-crypto screen only for the right account flags. Some
 * tests feed messages straight to a router built over the launcher and check queueing, duplicate
 * handling and suppression of answered messages. They also check clearing on lock or logout and
 * holding messages while an expired dialog is up.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;
import com.server.auditor.ssh.client.utils.analytics.NewCryptoAnalyticsRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActionRouterTest {

    /**
     * PIXEL and LAPTOP are the sheet texts expected for the two key-exchange messages in
     * stubs/state_router.json.
     */
    private static final String KEX = "inapp-message://kex";
    private static final String PIXEL = "Pixel 8 asks for access to your encrypted data.";
    private static final String LAPTOP = "Work laptop asks for access to your encrypted data.";

    private StubServer server;
    private ActivityController<HomeActivity> controller;
    private MessageActionRouter router;

    /** Starts the launcher against stubs/state_router.json changed by the given state. */
    private HomeActivity launch(String state) throws Exception {
        // Each call makes a new server and controller and keeps them in the fields that the
        // helpers and cleanup use.
        server = new StubServer("stubs/state_router.json");
        server.pointApp(RuntimeEnvironment.getApplication());
        if (state != null) {
            server.post("test/state", state);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Sync.await();
        return controller.get();
    }

    /** A router of the test's own over the launcher, for messages that the test hands it. */
    private MessageActionRouter router() throws Exception {
        // The state's message list is emptied so the launcher's own sync queues nothing. Only
        // messages the test hands to this router appear.
        HomeActivity activity = launch("{\"messages\": []}");
        router = new MessageActionRouter(activity, new NewCryptoAnalyticsRepository(),
                new NotificationForceActionInteractor(ServiceLocator.getInstance().getSharedPreferences()));
        return router;
    }

    @After
    public void stop() {
        // The server is null when a test never reached launch.
        if (server != null) {
            server.close();
        }
    }

    private GrantAccessBottomSheetDialogFragment sheet() {
        // Idles first so that any pending fragment transaction for the sheet has run before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (GrantAccessBottomSheetDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("GrantAccessBottomSheetDialogFragment");
    }

    private String shownText() {
        GrantAccessBottomSheetDialogFragment sheet = sheet();
        // Returns null when no sheet is attached, so tests can assert that nothing is shown.
        return sheet == null ? null
                : ((TextView) sheet.requireView().findViewById(R.id.message_text)).getText().toString();
    }

    private void click(int buttonId) {
        sheet().requireView().findViewById(buttonId).performClick();
    }

    private static InAppMessage kex(int id) {
        return new InAppMessage(id, KEX, "message " + id);
    }

    @Test
    public void kexMessagesFromTheSyncShowOneSheetAtATime() throws Exception {
        launch(null);
        // The first message's sheet shows alone. Confirming it brings up the second, and
        // cancelling that leaves none.
        assertEquals(PIXEL, shownText());
        click(R.id.confirm_button);
        assertEquals(LAPTOP, shownText());
        click(R.id.cancel_button);
        assertNull(sheet());
        // A later sync must not bring back messages that were already answered.
        Sync.run();
        assertNull(sheet());
    }

    private static String account(boolean available, boolean migrated) {
        return "{\"account\": {\"username\": \"router.user@example.com\", \"new_crypto_available\": "
                + available + ", \"new_crypto_migrated\": " + migrated + "}, \"messages\": [{\"id\": 103, "
                + "\"url\": \"inapp-message://migrate-to-new-crypto\", \"text\": \"Move your data.\"}]}";
    }

    @Test
    public void migrationMessageOpensNewCryptoScreenOnlyWhenAvailableAndNotMigrated() throws Exception {
        // The migration message is ignored when new crypto is unavailable, and again when it is
        // available but already migrated.
        HomeActivity activity = launch(account(false, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.post("test/state", account(true, true));
        Sync.run();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only available and not migrated starts NewCryptoActivity. A further sync must not start
        // it again or show a sheet.
        server.post("test/state", account(true, false));
        Sync.run();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCryptoActivity.class.getName(), started.getComponent().getClassName());
        Sync.run();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(sheet());
    }

    @Test
    public void equalMessageQueuedOnceAndAnsweredMessagesStaySuppressed() throws Exception {
        router();
        LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
        // The lifecycle scope is created before counting, so its own observer is not mistaken for
        // one left behind by the router.
        LifecycleOwnerKt.getLifecycleScope(controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        int observers = lifecycle.getObserverCount();
        router.handleMessage(kex(1));
        // A repeat of message 1 while it is queued is dropped, so only messages 1 and 2 are shown.
        router.handleMessage(kex(1));
        router.handleMessage(kex(2));
        assertEquals("message 1", shownText());
        // Dismissing a sheet brings up the next message, but it does not answer the message:
        // message 1 returns on the next resume.
        sheet().dismiss();
        assertEquals("message 2", shownText());
        click(R.id.confirm_button);
        assertNull(sheet());
        // Message 2 was confirmed, so handing it in again shows nothing. After cancelling message
        // 1, nothing returns on resume.
        router.handleMessage(kex(2));
        assertNull(sheet());
        controller.pause().resume();
        assertEquals("message 1", shownText());
        click(R.id.cancel_button);
        controller.pause().resume();
        assertNull(sheet());
        // The observer count must equal the one taken before the messages were handled.
        assertEquals(observers, lifecycle.getObserverCount());
    }

    @Test
    public void lockedOrLoggedOutClearsTheQueue() throws Exception {
        router();
        router.handleMessage(kex(1));
        router.handleMessage(kex(2));
        // Locking drops the queue: after message 1 is dismissed, message 2 does not follow.
        ServiceLocator.getInstance().setLocked(true);
        sheet().dismiss();
        assertNull(sheet());
        ServiceLocator.getInstance().setLocked(false);
        router.handleMessage(kex(3));
        router.handleMessage(kex(4));
        assertEquals("message 3", shownText());
        // Storing a null account has the same effect as locking. After a sync, new messages show
        // again.
        ServiceLocator.getInstance().storeAccount(null);
        sheet().dismiss();
        assertNull(sheet());
        Sync.run();
        router.handleMessage(kex(5));
        assertEquals("message 5", shownText());
    }

    @Test
    public void nothingShowsWhileAnExpiredDialogIsUp() throws Exception {
        router();
        // While the global expired-dialog flag is set, the message stays queued. It shows on the
        // next resume once the flag is cleared.
        TermiusApplication.setExpiredDialogShown(true);
        router.handleMessage(kex(1));
        assertNull(sheet());
        TermiusApplication.setExpiredDialogShown(false);
        controller.pause().resume();
        assertEquals("message 1", shownText());
    }
}
