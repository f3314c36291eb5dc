/*
 * An empty Fragment subclass that adds no views or behaviour.
 */
package com.server.auditor.ssh.client.navigation.totp;

import androidx.fragment.app.Fragment;

public class ChangeEmailRequireTwoFactorCode extends Fragment {
}
