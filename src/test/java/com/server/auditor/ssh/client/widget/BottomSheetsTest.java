/*
 * Checks how three bottom sheets report button presses to their listeners and whether they close
 * themselves. Each test shows a sheet on a plain AppCompatActivity held by one controller and
 * clicks buttons by id. After every show and click it idles the main looper so the fragment work
 * runs. It then compares the listener calls that were recorded in order in a shared list.
 */
package com.server.auditor.ssh.client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.server.auditor.ssh.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity with an
     * empty fragment manager.
     */
    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
    /**
     * Records the listener calls in the order they arrive, so the order is checked as well as the
     * count.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void confirmationSheetOpensExpandedAndReportsWithoutDismissing() {
        ConfirmationSheet sheet = new ConfirmationSheet(new ConfirmationSheet.Listener() {
            public void onConfirm(ConfirmationSheet s) { calls.add("confirm"); }
            public void onCancelled(ConfirmationSheet s) { calls.add("cancelled"); }
            public void onCancel() { calls.add("cancel"); }
        });
        show(sheet);
        BottomSheetBehavior<?> behavior = ((BottomSheetDialog) sheet.requireDialog()).getBehavior();
        // The sheet opens fully expanded and cannot be dragged down.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertFalse(behavior.isDraggable());
        // Confirm reports confirm, and both cancel and close report cancelled. None of the three
        // closes the sheet, as isAdded shows.
        click(sheet, R.id.confirm_button);
        click(sheet, R.id.cancel_button);
        click(sheet, R.id.close_button);
        assertTrue(sheet.isAdded());
        // Cancelling the dialog itself reports onCancel, which is kept apart from the buttons'
        // onCancelled.
        sheet.requireDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm", "cancelled", "cancelled", "cancel"), calls);
    }

    @Test
    public void optionsSheetDismissesThenReportsEachChoice() {
        // The expected list numbers the options 1 to 3 and the actions 4 and 5 in the same order
        // as these buttons; close comes last.
        int[] buttons = {R.id.first_option, R.id.second_option, R.id.third_option, R.id.first_action,
                R.id.second_action, R.id.close_button};
        OptionsSheet.Listener listener = new OptionsSheet.Listener() {
            public void onOptionSelected(int option) { calls.add("option " + option); }
            public void onActionSelected(int action, OptionsSheet s) { calls.add("action " + action); }
        };
        for (int button : buttons) {
            // A new sheet is needed each round because every click, close included, leaves it no
            // longer added.
            OptionsSheet sheet = new OptionsSheet(listener);
            show(sheet);
            click(sheet, button);
            assertFalse(sheet.isAdded());
        }
        // Six clicks give five calls, because the close button closes the sheet without reporting
        // anything.
        assertEquals(List.of("option 1", "option 2", "option 3", "action 4", "action 5"), calls);
        // A sheet left open while the activity is recreated is not restored, so the new activity
        // has no fragments.
        show(new OptionsSheet(listener));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void singleActionSheetReportsBothButtonsAlike() {
        SingleActionSheet sheet = new SingleActionSheet(s -> calls.add("action"));
        show(sheet);
        click(sheet, R.id.primary_button);
        // The secondary button reports the same call as the primary one, and neither closes the
        // sheet.
        click(sheet, R.id.secondary_button);
        assertTrue(sheet.isAdded());
        assertEquals(List.of("action", "action"), calls);
    }

    private void show(DialogFragment sheet) {
        // A null tag, because the tests reach the sheet through its reference rather than by
        // lookup.
        sheet.show(controller.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(DialogFragment sheet, int id) {
        sheet.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
