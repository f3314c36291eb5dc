package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;

/** Account, session and settings state, reached statically by the app's classes. */
public class ServiceLocator {

    static final String PREFERENCES_NAME = "settings";

    private static ServiceLocator instance;

    private final SharedPreferences sharedPreferences;
    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;

    private ServiceLocator(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(sharedPreferences);
    }

    static void init(Context context) {
        instance = new ServiceLocator(context);
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }
}
