/*
 * Converts dp to pixels using the system display density, rounded: 10 dp at 2.75 gives 28.
 */
package com.server.auditor.ssh.client.utils;

import android.content.res.Resources;

/** Screen measures. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
