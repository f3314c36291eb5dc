package com.server.auditor.ssh.client.navigation;

import androidx.appcompat.app.AppCompatActivity;

/** Base of every activity that can show in-app messages (see MessageActionRouter). */
public abstract class InAppNotificationRouterActivity extends AppCompatActivity {
}
