/*
 * Static helper that colours a SwipeRefreshLayout from the current theme: two theme attributes
 * give the spinner's colour sequence and a third gives its background.
 */
package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.pattern.utils.ThemeColorResolver;

public final class SwipeRefreshStylesKt {

    public static final void applySwipeColors(SwipeRefreshLayout swipeRefreshLayout) {
        // These values go to setColorSchemeResources, which takes colour resource ids, so
        // getResourceId must yield ids, not colour ints; the spinner cycles through them in the
        // order given.
        swipeRefreshLayout.setColorSchemeResources(
                ThemeColorResolver.getResourceId(swipeRefreshLayout.getContext(), R.attr.swipe_refresh_color_1),
                ThemeColorResolver.getResourceId(swipeRefreshLayout.getContext(), R.attr.swipe_refresh_color_2)
        );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                ThemeColorResolver.getResourceId(swipeRefreshLayout.getContext(), R.attr.swipe_refresh_background_color)
        );
    }
}
