package com.server.auditor.ssh.client.pincode.pattern.utils;

import android.content.Context;
import android.util.TypedValue;

/** Resolves theme attributes of a context. */
public final class ThemeColorResolver {

    private ThemeColorResolver() {
    }

    /** The resource id that the theme attribute points to. */
    public static int getResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
