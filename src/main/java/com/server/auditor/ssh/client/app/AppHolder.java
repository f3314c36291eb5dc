/*
 * Creates one DatabaseHelper and shares it between the host and group database adapters. It then
 * builds the sync helper from the ApiClient, ServiceLocator and both adapters, and a request
 * helper from the ApiClient. Both App.getApiClient() and ServiceLocator.getInstance() are read in
 * the constructor, so App must be constructed and ServiceLocator initialised before init.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.synchronization.RequestHelper;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

/** Holds the app's data adapters and helpers, set up by {@link TermiusApplication#onCreate()}. */
public class AppHolder {

    private static AppHolder instance;

    private final HostsDBAdapter hostDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final SyncServiceHelper syncServiceHelper;
    private final RequestHelper requestHelper;

    private AppHolder(Context context) {
        // A single helper, so both adapters work on the same database connection owner.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        hostDBAdapter = new HostsDBAdapter(databaseHelper);
        groupDBAdapter = new GroupDBAdapter(databaseHelper);
        // App.getApiClient() is null until an App has been constructed, so the call order at
        // startup matters here.
        syncServiceHelper = new SyncServiceHelper(App.getApiClient(), ServiceLocator.getInstance(),
                hostDBAdapter, groupDBAdapter);
        requestHelper = new RequestHelper(App.getApiClient());
    }

    /**
     * Package-private. Each call builds a new graph and replaces the previous instance, and
     * getInstance returns null before the first call.
     */
    static void init(Context context) {
        instance = new AppHolder(context);
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public HostsDBAdapter getHostDBAdapter() {
        return hostDBAdapter;
    }

    public GroupDBAdapter getGroupDBAdapter() {
        return groupDBAdapter;
    }

    public SyncServiceHelper getSyncServiceHelper() {
        return syncServiceHelper;
    }

    public RequestHelper getRequestHelper() {
        return requestHelper;
    }
}
