/*
 * An empty Fragment subclass; all of its behaviour comes from Fragment.
 */
package com.server.auditor.ssh.client.fragments.account.auth;

import androidx.fragment.app.Fragment;

public class AccountAuthFragment extends Fragment {
}
