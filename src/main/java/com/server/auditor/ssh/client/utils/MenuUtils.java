package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Menu;

/** Menu and theme helpers. */
public final class MenuUtils {

    private MenuUtils() {
    }

    /** The colour that a theme attribute of the context resolves to. */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static void setMenuItemsVisible(Menu menu, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }
}
