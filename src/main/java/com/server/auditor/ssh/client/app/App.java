/*
 * Holds the app-wide Gson, ApiClient and coroutine scope in static fields plus three per-instance
 * interactors. The constructor fills the statics, so the static getters return null until an App
 * has been built. Building the ApiClient reads ServiceLocator's SharedPreferences, so
 * ServiceLocator must be initialised before the constructor runs.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.interactors.teams.TeamInteractor;
import com.server.auditor.ssh.client.navigation.NotificationsFeature;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.synchronization.api.ApiClient;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/** The app-wide object graph, set up by {@link TermiusApplication#onCreate()}. */
public class App {

    /**
     * Not set by the constructor; whoever creates the App assigns it here.
     */
    public static App instance;

    /**
     * These statics are overwritten by each App that is constructed, and the latest one wins.
     */
    public static Gson gson;
    public static ApiClient apiClient;
    public static CoroutineScope scope;

    private final Context context;

    // drawer header: team members and notifications
    private final TeamInteractor teamInteractor = new TeamInteractor();
    private final NotificationsInteractor notificationsInteractor = new NotificationsInteractor();
    private final NotificationsFeature notificationsFeature = new NotificationsFeature();

    public App(Context context) {
        this.context = context;
        gson = new Gson();
        // ServiceLocator.getInstance() must already be non-null here, or this line throws a
        // NullPointerException.
        apiClient = new ApiClient(ServiceLocator.getInstance().getSharedPreferences(),
                context.getString(R.string.api_base_url), gson);
        // SupervisorJob means that a failing child coroutine cancels neither the scope nor its
        // siblings; work runs on the IO dispatcher.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }

    public static Gson getGson() {
        return gson;
    }

    public static ApiClient getApiClient() {
        return apiClient;
    }

    public static CoroutineScope getScope() {
        return scope;
    }

    public TeamInteractor getTeamInteractor() {
        return teamInteractor;
    }

    public NotificationsInteractor getNotificationsInteractor() {
        return notificationsInteractor;
    }

    public NotificationsFeature getNotificationsFeature() {
        return notificationsFeature;
    }
}
