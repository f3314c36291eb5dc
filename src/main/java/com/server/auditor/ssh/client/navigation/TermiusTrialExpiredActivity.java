/*
 * An InAppNotificationRouterActivity subclass that adds no members of its own.
 */
package com.server.auditor.ssh.client.navigation;

public class TermiusTrialExpiredActivity extends InAppNotificationRouterActivity {
}
