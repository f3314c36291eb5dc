/*
 * Starts or awaits the app's profile and bulk sync and returns its final result string, such as
 * SUCCESS or OFFLINE.
 */
package com.server.auditor.ssh.client.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

/** Runs the app's account sync and waits on the main looper for its outcome. */
public final class Sync {

    private Sync() {
    }

    public static String run() throws InterruptedException {
        // Starts a new sync and then waits for its result in the same way as await.
        AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        return await();
    }

    /**
     * Polls every 20 ms for up to 15 seconds and idles the main looper each round so that posted
     * values reach the result. Null and PROCESSING mean the sync is not done; any other value is
     * returned.
     */
    public static String await() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String value = ServiceLocator.getInstance().getBulkAccountResult().getValue();
            if (value != null && !SyncServiceHelper.PROCESSING.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the account sync did not finish");
    }
}
