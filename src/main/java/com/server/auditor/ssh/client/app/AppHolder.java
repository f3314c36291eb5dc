package com.server.auditor.ssh.client.app;

import android.content.Context;

/** Holds the app's data adapters and helpers, set up by {@link TermiusApplication#onCreate()}. */
public class AppHolder {

    private static AppHolder instance;

    private final Context context;

    private AppHolder(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        instance = new AppHolder(context);
    }

    public static AppHolder getInstance() {
        return instance;
    }
}
