package com.server.auditor.ssh.client.fragments.userprofile;

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity;

public class UserProfileActivity extends InAppNotificationRouterActivity {
}
