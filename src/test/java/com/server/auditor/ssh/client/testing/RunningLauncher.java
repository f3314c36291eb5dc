package com.server.auditor.ssh.client.testing;

import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher as the app starts it, against the server stand-in, once its account sync is done. */
public final class RunningLauncher implements AutoCloseable {

    public final StubServer server;
    public final HomeActivity activity;

    public RunningLauncher(String stateFile) throws Exception {
        server = new StubServer(stateFile);
        server.pointApp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Sync.await();
    }

    /** The one drawer header shown (null when none is). */
    public View shownHeader() {
        // The test fails when two or more headers are visible at once, so a caller clicking the
        // result knows it clicked the only one.
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        View shown = null;
        for (int i = 0; i < navigationView.getHeaderCount(); i++) {
            View header = navigationView.getHeaderView(i);
            if (header.getVisibility() == View.VISIBLE) {
                if (shown != null) {
                    throw new AssertionError("more than one header shown");
                }
                shown = header;
            }
        }
        return shown;
    }

    @Override
    public void close() {
        server.close();
    }
}
