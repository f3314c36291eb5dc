/*
 * Checks that a SwivelCheckView in a Robolectric activity starts on its front child. Once a toggle
 * has checked it and its animation has run, it shows its back child. When unchecked with animation
 * off, it returns to the front straight away.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwivelCheckViewTest {

    @Test
    public void checkingFlipsToTheBackAndUncheckingWithoutAnimationTurnsBackAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwivelCheckView view = new SwivelCheckView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        assertEquals(DisplaySide.FRONT.getViewFlipperChildIndex(), view.getDisplayedChild());

        view.toggle();
        assertTrue(view.isChecked());
        // The back child is asserted only after the main looper has been advanced by a second, so
        // the flip has time to complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DisplaySide.BACK.getViewFlipperChildIndex(), view.getDisplayedChild());

        // No looper idling follows this call, so the assertion below holds only if the
        // non-animated uncheck swaps the child synchronously.
        view.setChecked(false, false);
        assertEquals(DisplaySide.FRONT.getViewFlipperChildIndex(), view.getDisplayedChild());
    }
}
