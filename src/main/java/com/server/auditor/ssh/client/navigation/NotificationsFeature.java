package com.server.auditor.ssh.client.navigation;

/** Whether the notifications feature is on, as the server last said. */
public class NotificationsFeature {

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
