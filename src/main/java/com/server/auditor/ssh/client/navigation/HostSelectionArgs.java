/*
 * Wraps the long[] of host ids as a typed object and converts it to and from a navigation Bundle
 * under one fixed key. fromBundle refuses a bundle without that key, and toBundle writes the array
 * back under the same key.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** The arguments of the host selection screen: the ids of the hosts it leaves out. */
public class HostSelectionArgs implements NavArgs {
    private static final String FILTERED_HOSTS_ID = "filteredHostsId";

    private final long[] filteredHostsId;

    public HostSelectionArgs(long[] filteredHostsId) {
        this.filteredHostsId = filteredHostsId;
    }

    public static HostSelectionArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(HostSelectionArgs.class.getClassLoader());
        if (!bundle.containsKey(FILTERED_HOSTS_ID)) {
            throw new IllegalArgumentException("Required argument \"filteredHostsId\" is missing and does not have an android:defaultValue");
        }
        // The key check passes even when the key maps to null, so the resulting array can still be
        // null.
        return new HostSelectionArgs(bundle.getLongArray(FILTERED_HOSTS_ID));
    }

    public long[] getFilteredHostsId() {
        return filteredHostsId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLongArray(FILTERED_HOSTS_ID, filteredHostsId);
        return bundle;
    }
}
