package com.crystalnix.termius.libtermius.wrappers;

import android.app.Activity;

/**
 * Stand-in for the SSH library's keyboard-interactive prompt, which can't be had here: only the
 * flag that tells whether the prompt is open (the in-app message router waits while it is).
 */
public class KeyboardInteractiveRequestActivity extends Activity {

    public static boolean sIsOpened;
}
