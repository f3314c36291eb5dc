package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

/** The Application: makes the app-wide holders ready and keeps the app-wide expired-dialog flag. */
public class TermiusApplication extends Application {

    private static Context appContext;
    private static boolean expiredDialogShown;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isExpiredDialogShown() {
        return expiredDialogShown;
    }

    public static void setExpiredDialogShown(boolean shown) {
        expiredDialogShown = shown;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        expiredDialogShown = false;
        ServiceLocator.init(appContext);
        App.instance = new App(appContext);
        AppHolder.init(appContext);
    }
}
