package com.server.auditor.ssh.client.navigation;

public class TeamSubscriptionExpiredActivity extends InAppNotificationRouterActivity {
}
