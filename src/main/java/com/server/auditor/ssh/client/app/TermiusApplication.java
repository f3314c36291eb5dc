package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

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
        // the team-trial sheets' layouts hold Fresco views; no native code here
        Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        ServiceLocator.init(appContext);
        App.instance = new App(appContext);
        AppHolder.init(appContext);
    }
}
