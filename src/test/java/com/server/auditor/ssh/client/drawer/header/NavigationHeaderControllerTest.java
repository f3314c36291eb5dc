package com.server.auditor.ssh.client.drawer.header;

import static com.server.auditor.ssh.client.testing.PlanScreens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.navigation.HomeActivity;
import com.server.auditor.ssh.client.testing.RunningLauncher;
import com.server.auditor.ssh.client.testing.Sync;
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader;
import com.server.auditor.ssh.client.widget.NotificationBellView;
import com.server.auditor.ssh.client.widget.PremiumMenuHeader;
import com.server.auditor.ssh.client.widget.TeamMenuHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationHeaderControllerTest {

    private RunningLauncher launcher;
    private HomeActivity activity;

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
    public void eachPullShowsTheHeaderOfTheSyncedAccount() throws Exception {
        assertEquals(List.of("trial.user@example.com"), shownTexts(shownHeader()));
        assertTrue(shownHeader() instanceof PremiumMenuHeader);
        assertEquals(List.of(activity.getString(R.string.premium_plan_nav_promotion_drawer)),
                shownTexts(activity.findViewById(R.id.premium_plan_nav_promotion)));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        CircularProgressDrawable progress = ReflectionHelpers.getField(swipe, "mProgress");
        assertArrayEquals(new int[]{activity.getColor(R.color.swipe_refresh_color_1_drawer),
                activity.getColor(R.color.swipe_refresh_color_2_drawer)}, progress.getColorSchemeColors());

        pullWithServerState("stubs/state_team.json", "{\"account\": {\"username\": \"owner@team.example\","
                + " \"paid\": true, \"team\": {\"id\": 7, \"name\": \"Ops Team\"}}}");
        until(() -> shownTexts(shownHeader()).size() == 3);
        assertTrue(shownHeader() instanceof TeamMenuHeader);
        assertEquals(List.of("owner@team.example", "Ops Team", "Online: Alice, Carol"), shownTexts(shownHeader()));
        assertEquals(View.GONE, activity.findViewById(R.id.premium_plan_nav_promotion).getVisibility());

        pullWithServerState("stubs/state_noaccount.json");
        assertTrue(shownHeader() instanceof NoAccountMenuHeader);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium_plan_nav_promotion).getVisibility());
    }

    @Test
    public void bellShowsTheWorstUnreadNotificationAndHidesWhenTheFeatureIsOff() throws Exception {
        String[][] cases = {{"critical", "medium"}, {"medium", "low"}, {"low"}};
        int[] icons = {R.drawable.bell_critical_drawer, R.drawable.bell_medium_drawer, R.drawable.bell_drawer};
        for (int i = 0; i < cases.length; i++) {
            StringBuilder items = new StringBuilder();
            for (String severity : cases[i]) {
                items.append(items.length() == 0 ? "" : ",").append("{\"severity\":\"").append(severity)
                        .append("\",\"read\":false}");
            }
            int icon = icons[i];
            requestNotifications("{\"enabled\":true,\"items\":[" + items + "]}");
            until(() -> bellIcon() == icon);
            assertEquals(View.VISIBLE, bell().getVisibility());
        }
        requestNotifications("{\"enabled\":false,\"items\":[{\"severity\":\"critical\",\"read\":false}]}");
        until(() -> bell().getVisibility() == View.GONE);
    }

    private void pullWithServerState(String stateFile, String... ownCalls) throws Exception {
        launcher.server.post("test/state", new String(Files.readAllBytes(Paths.get(stateFile))));
        for (String call : ownCalls) {
            launcher.server.post("test/state", call);
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Sync.await();
    }

    private void requestNotifications(String notifications) throws Exception {
        launcher.server.post("test/state", "{\"notifications\":" + notifications + "}");
        AppHolder.getInstance().getRequestHelper().requestNotifications();
    }

    private View shownHeader() {
        return launcher.shownHeader();
    }

    private NotificationBellView bell() {
        return shownHeader().findViewById(R.id.notification_bell);
    }

    private int bellIcon() {
        ImageView icon = bell().findViewById(R.id.bell_icon);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
