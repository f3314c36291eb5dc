package com.server.auditor.ssh.client.navigation;

public class FetchingAccountActivity extends InAppNotificationRouterActivity {
}
