package com.server.auditor.ssh.client.utils;

import com.server.auditor.ssh.client.app.ServiceLocator;

/** Features switched on for this device, kept in the app's settings. */
public class DeviceFeatures {

    public static final String FEATURE_ENABLED_KEY = "device_feature_enabled";

    public boolean isFeatureEnabled() {
        return ServiceLocator.getInstance().getInsensitiveKeyValueRepository()
                .getBoolean(FEATURE_ENABLED_KEY, false);
    }
}
