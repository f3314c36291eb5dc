package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/** The state of the account's notifications that the bell shows, from the server's answer. */
public class NotificationsInteractor {

    public static final String CRITICAL = "critical";
    public static final String MEDIUM = "medium";
    public static final String NONE = "none";

    private final MutableLiveData<NotificationState> notificationState = new MutableLiveData<>();

    public LiveData<NotificationState> getNotificationState() {
        return notificationState;
    }

    /** The bell's dot shows the highest severity among the unread notifications. */
    public void setUnreadSeverities(List<String> severities) {
        String dotType = severities.contains(CRITICAL) ? CRITICAL
                : severities.contains(MEDIUM) ? MEDIUM : NONE;
        notificationState.postValue(new NotificationState(dotType));
    }

    public static class NotificationState {
        private final String dotType;

        NotificationState(String dotType) {
            this.dotType = dotType;
        }

        public String getDotType() {
            return dotType;
        }
    }
}
