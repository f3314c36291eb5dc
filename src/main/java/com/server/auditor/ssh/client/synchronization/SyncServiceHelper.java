/*
 * Runs account syncs one after another on a single background thread. startProfileAndBulkSync
 * posts PROCESSING; then sync fetches the account, stores it through ServiceLocator, replaces
 * hosts and groups through the database adapters and posts the in-app messages. Its outcome string
 * is posted to the same bulk account result. The static string, optLong and bool helpers read
 * optional JSON fields and treat an absent key and JSON null alike; RequestHelper also uses
 * string.
 */
package com.server.auditor.ssh.client.synchronization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.models.Group;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.InAppMessage;
import com.server.auditor.ssh.client.synchronization.api.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account sync: fetches the account and its data from the server, stores them where the app
 * reads them and reports progress and outcome through {@link ServiceLocator#getBulkAccountResult()}.
 */
public class SyncServiceHelper {

    /**
     * PROCESSING is posted before the work starts; sync returns one of the other three as the
     * outcome.
     */
    public static final String PROCESSING = "processing";
    public static final String SUCCESS = "success";
    public static final String OFFLINE = "offline";
    public static final String FAILED = "failed";

    private final ApiClient apiClient;
    private final ServiceLocator serviceLocator;
    private final HostsDBAdapter hostsDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    /**
     * Only one thread, so syncs started in quick succession queue up and run one at a time against
     * the adapters of this helper.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SyncServiceHelper(ApiClient apiClient, ServiceLocator serviceLocator,
                             HostsDBAdapter hostsDBAdapter, GroupDBAdapter groupDBAdapter) {
        this.apiClient = apiClient;
        this.serviceLocator = serviceLocator;
        this.hostsDBAdapter = hostsDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
    }

    /** Runs the sync in the background; the outcome arrives through bulkAccountResult. */
    public void startProfileAndBulkSync() {
        // Posted before the task is queued, so observers see PROCESSING ahead of the outcome that
        // the background task posts.
        serviceLocator.getBulkAccountResult().postValue(PROCESSING);
        executor.execute(() -> serviceLocator.getBulkAccountResult().postValue(sync()));
    }

    private String sync() {
        JsonObject account;
        try {
            account = apiClient.get("api/v1/account/");
        } catch (ApiClient.HttpException e) {
            if (e.status == 401) {
                serviceLocator.storeAccount(null);
            }
            return FAILED;
        } catch (IOException e) {
            // Any other I/O failure, such as no connection or a timeout, yields OFFLINE and leaves
            // the stored data as it was.
            return OFFLINE;
        }
        serviceLocator.storeAccount(account);
        // A missing hosts or groups array reaches replaceAll as an empty list, not as null.
        hostsDBAdapter.replaceAll(hosts(account.getAsJsonArray("hosts")));
        groupDBAdapter.replaceAll(groups(account.getAsJsonArray("groups")));
        serviceLocator.getInAppMessages().postValue(messages(account.getAsJsonArray("messages")));
        return SUCCESS;
    }

    /**
     * id and label have to be present and non-null. Missing or null address, group_id, shared and
     * updated_at become null, null, false and null.
     */
    private static List<Host> hosts(JsonArray array) {
        List<Host> hosts = new ArrayList<>();
        if (array == null) {
            return hosts;
        }
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            hosts.add(new Host(o.get("id").getAsLong(), o.get("label").getAsString(), string(o, "address"),
                    optLong(o, "group_id"), bool(o, "shared"), string(o, "updated_at")));
        }
        return hosts;
    }

    /**
     * Same rules as hosts: id and label are required, and a missing or null parent_id becomes
     * null.
     */
    private static List<Group> groups(JsonArray array) {
        List<Group> groups = new ArrayList<>();
        if (array == null) {
            return groups;
        }
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            groups.add(new Group(o.get("id").getAsLong(), o.get("label").getAsString(),
                    optLong(o, "parent_id"), bool(o, "shared")));
        }
        return groups;
    }

    /**
     * Gson turns the array straight into InAppMessage objects; a missing array gives an empty
     * list.
     */
    private static List<InAppMessage> messages(JsonArray array) {
        return array == null ? new ArrayList<>()
                : App.getGson().fromJson(array, new TypeToken<List<InAppMessage>>() { }.getType());
    }

    /**
     * An absent key and JSON null both give null; other primitives come back in string form, so
     * the number 5 gives "5".
     */
    public static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long optLong(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    /**
     * False unless the value is present, not JSON null and true, so a host without "shared" counts
     * as not shared.
     */
    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
