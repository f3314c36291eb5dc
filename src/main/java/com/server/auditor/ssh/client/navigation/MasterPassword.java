/*
 * An empty Fragment subclass that adds no views or behaviour.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.fragment.app.Fragment;

public class MasterPassword extends Fragment {
}
