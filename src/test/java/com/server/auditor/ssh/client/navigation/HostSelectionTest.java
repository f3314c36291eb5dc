/*
 * Exercises the host selection screen that the launcher opens from its navigation drawer, using a
 * stub server seeded with a fixed host tree. Each test starts a fresh launcher and waits for its
 * sync, then works through helpers. These helpers open the screen, read the labels of the visible
 * list rows, tap a row by label, and advance the main looper 100 ms at a time. Together they check
 * picking a host, searching, sorting, walking into groups through the path bar, and renaming after
 * a later sync.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.testing.StubServer;
import com.server.auditor.ssh.client.testing.Sync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Host selection as the launcher opens it, against stubs/state_hosts.json. */
@RunWith(RobolectricTestRunner.class)
public class HostSelectionTest {

    /**
     * Created anew before each test and closed after it, so no server outlives a test.
     */
    private StubServer server;
    private HomeActivity activity;

    /**
     * The sync must finish before any test opens the screen, or the host list could still be
     * empty.
     */
    @Before
    public void startLauncher() throws Exception {
        server = new StubServer("stubs/state_hosts.json");
        server.pointApp(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Sync.await();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void pickedHostShowsInTheLauncherAndIsLeftOutNextTime() {
        View screen = openHostSelection();
        // At the top level, the group comes first and the hosts follow in name order.
        assertEquals(Arrays.asList("Production", "Alpha-jump", "bastion", "monitor"), rows(screen));
        click(screen, "bastion");
        // Picking a host leaves the selection screen and shows the host's label as the action bar
        // subtitle.
        assertTrue(!(current() instanceof HostSelection));
        assertEquals("bastion", activity.getSupportActionBar().getSubtitle());

        // The host already picked is left out of the list the next time the screen opens.
        screen = openHostSelection();
        assertEquals(Arrays.asList("Production", "Alpha-jump", "monitor"), rows(screen));
        // Leaving with the back button clears the selection, so the subtitle becomes null.
        screen.findViewById(R.id.back_button).performClick();
        idle();
        assertTrue(!(current() instanceof HostSelection));
        assertNull(activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void aSecondTapKeepsOneSelectionAndASyncRenamesTheChosenHost() throws Exception {
        // The screen is opened twice in a row. Picking once must still pop back to
        // home_start_hosts rather than to a second copy of the selection screen.
        openHostSelection();
        View screen = openHostSelection();
        NavController navController = NavHostFragment.findNavController(current());
        click(screen, "bastion");
        assertEquals(R.id.home_start_hosts, navController.getCurrentDestination().getId());
        assertEquals("bastion", activity.getSupportActionBar().getSubtitle());

        String state = new String(Files.readAllBytes(Paths.get("stubs/state_hosts.json")));
        // Renames the picked host in the stub state and syncs again. The subtitle follows the new
        // name, so it tracks the host rather than a saved label.
        server.post("test/state", state.replace("\"bastion\"", "\"bastion-2\""));
        Sync.run();
        assertEquals("bastion-2", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void searchNarrowsTheListAndItsClearAndCloseRestoreIt() {
        View screen = openHostSelection();
        EditText field = screen.findViewById(R.id.search_field);
        screen.findViewById(R.id.search_button).performClick();
        idle();
        assertEquals(View.VISIBLE, field.getVisibility());
        // "MON" matches "monitor", so matching ignores case. "example" matches two hosts whose
        // labels do not contain it, so the search also looks at something beyond the label.
        field.setText("MON");
        idle();
        assertEquals(Arrays.asList("monitor"), rows(screen));
        field.setText("example");
        idle();
        assertEquals(Arrays.asList("bastion", "monitor"), rows(screen));

        // Clearing the field through its right-hand drawable restores all four top-level rows.
        tapRightDrawable(field);
        assertEquals("", field.getText().toString());
        assertEquals(4, rows(screen).size());
        field.setText("prod");
        idle();
        assertEquals(Arrays.asList("Production"), rows(screen));
        // While search is open, back only closes the search field and restores the list. The
        // screen stays current.
        screen.findViewById(R.id.back_button).performClick();
        idle();
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(4, rows(screen).size());
        assertTrue(current() instanceof HostSelection);
    }

    @Test
    public void sortOrdersTheHostsByDateOrByNameAfterTheGroups() {
        View screen = openHostSelection();
        // Position 0 orders hosts by date and position 1 by name. Either way the group Production
        // stays ahead of every host.
        sortBy(screen, 0);
        assertEquals(Arrays.asList("Production", "monitor", "bastion", "Alpha-jump"), rows(screen));
        sortBy(screen, 1);
        assertEquals(Arrays.asList("Production", "Alpha-jump", "bastion", "monitor"), rows(screen));
    }

    @Test
    public void aGroupOpensWithItsPathWhoseItemsJumpBack() {
        View screen = openHostSelection();
        ViewGroup path = screen.findViewById(R.id.path_view);
        assertEquals(View.GONE, path.getVisibility());
        // The path bar stays hidden at the top level. Each group entered adds an item that is
        // prefixed with "› ".
        click(screen, "Production");
        assertEquals(Arrays.asList("Databases", "web-1"), rows(screen));
        click(screen, "Databases");
        assertEquals(Arrays.asList("db-1"), rows(screen));
        assertEquals(View.VISIBLE, path.getVisibility());
        assertEquals(Arrays.asList("All hosts", "› Production", "› Databases"), texts(path));

        // Tapping a path item goes back to that level and drops the later items. Item 0 returns to
        // the top, where the bar hides again.
        path.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("Databases", "web-1"), rows(screen));
        assertEquals(Arrays.asList("All hosts", "› Production"), texts(path));
        path.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, path.getVisibility());
        assertEquals(Arrays.asList("Production", "Alpha-jump", "bastion", "monitor"), rows(screen));
    }

    private static void tapRightDrawable(EditText field) {
        // An ACTION_UP one pixel inside the field's right edge and near its top stands in for a
        // tap on the right-hand drawable.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 1, 1, 0));
        idle();
    }

    private static void sortBy(View screen, int position) {
        screen.findViewById(R.id.sort_button).performClick();
        idle();
        // The sort choices appear in the most recent popup window, whose content view is a
        // ListView.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private View openHostSelection() {
        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        // Opens the screen through the drawer menu item, the same way a user reaches it.
        navigationView.getMenu().performIdentifierAction(R.id.host_selection, 0);
        idle();
        Fragment fragment = current();
        assertTrue(fragment instanceof HostSelection);
        return fragment.requireView();
    }

    /**
     * The nav host is the activity's primary navigation fragment. The screen shown is that host's
     * own primary navigation fragment.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Advancing the clock by 100 ms also runs work posted with a short delay, which idling
        // only the tasks due now would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads only the RecyclerView's attached children, so rows scrolled out of view are not
     * included.
     */
    private static List<String> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.host_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return labels;
    }

    /**
     * Taps the first visible row whose label matches exactly. If none matches, it fails and lists
     * the labels that were visible.
     */
    private static void click(View screen, String label) {
        RecyclerView list = screen.findViewById(R.id.host_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + rows(screen));
    }
}
