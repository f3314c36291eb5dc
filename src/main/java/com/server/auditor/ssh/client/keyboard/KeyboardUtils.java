/*
 * Static helpers that get InputMethodManager from the given context: hiding closes the soft input
 * of the view's window, and showing toggles it with SHOW_FORCED.
 */
package com.server.auditor.ssh.client.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public final class KeyboardUtils {

    /**
     * Private, so the class cannot be instantiated.
     */
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        context.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        context.getSystemService(InputMethodManager.class)
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
