package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceHelperTest {

    /**
     * Shared by both tests for writing the settings that name the server.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void syncStoresTheAccountAndItsHostsAndReportsSuccess() throws Exception {
        try (StubServer server = new StubServer(null)) {
            server.pointApp(context);
            assertEquals(SyncServiceHelper.SUCCESS, Sync.run());
        }
        ServiceLocator locator = ServiceLocator.getInstance();
        assertEquals("TRIAL", locator.getInsensitiveKeyValueRepository().getString("expired_screen_type", ""));
        assertEquals("trial.user@example.com", locator.getApiKey().getUsername());
        assertEquals(3, AppHolder.getInstance().getHostDBAdapter().getItemList().size());
        assertEquals(2, AppHolder.getInstance().getGroupDBAdapter().getItemList().size());
    }

    @Test
    public void syncWithTheServerDownReportsOffline() throws Exception {
        int port;
        try (StubServer server = new StubServer(null)) {
            port = server.port;
        }
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + port + "/").commit();
        assertEquals(SyncServiceHelper.OFFLINE, Sync.run());
        assertNull(ServiceLocator.getInstance().getApiKey());
    }
}
