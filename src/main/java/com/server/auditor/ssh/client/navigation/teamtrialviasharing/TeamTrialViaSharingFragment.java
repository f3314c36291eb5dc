/*
 * An empty Fragment subclass that adds no views or behaviour.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import androidx.fragment.app.Fragment;

public class TeamTrialViaSharingFragment extends Fragment {
}
