package com.server.auditor.ssh.client.synchronization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.data.teams.TeamApi;
import com.server.auditor.ssh.client.models.teams.TeamMember;
import com.server.auditor.ssh.client.synchronization.api.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the server for the account's team members and notifications in the background and hands
 * the answers to the interactors; a failed request leaves them as they were.
 */
public class RequestHelper {

    private final ApiClient apiClient;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RequestHelper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void requestTeamMembersList() {
        executor.execute(() -> {
            try {
                List<TeamMember> members = new TeamApi(apiClient, App.getScope()).fetchTeamMembers();
                App.instance.getTeamInteractor().setTeamMembers(members);
            } catch (IOException ignored) {
                // offline or refused: the members shown stay until the next request
            }
        });
    }

    public void requestNotifications() {
        executor.execute(() -> {
            try {
                JsonObject answer = apiClient.get("api/v1/notifications/");
                List<String> severities = new ArrayList<>();
                for (JsonElement element : answer.getAsJsonArray("unread")) {
                    severities.add(SyncServiceHelper.string(element.getAsJsonObject(), "severity"));
                }
                App.instance.getNotificationsFeature().setEnabled(answer.get("enabled").getAsBoolean());
                App.instance.getNotificationsInteractor().setUnreadSeverities(severities);
            } catch (IOException ignored) {
                // offline or refused: the bell stays as it was until the next request
            }
        });
    }
}
