/*
 * An InAppNotificationRouterActivity subclass that adds no members of its own.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity;

public class NewCryptoActivity extends InAppNotificationRouterActivity {
}
