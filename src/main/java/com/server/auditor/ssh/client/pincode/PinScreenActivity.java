/*
 * An InAppNotificationRouterActivity subclass that adds no members of its own.
 */
package com.server.auditor.ssh.client.pincode;

import com.server.auditor.ssh.client.navigation.InAppNotificationRouterActivity;

public class PinScreenActivity extends InAppNotificationRouterActivity {
}
