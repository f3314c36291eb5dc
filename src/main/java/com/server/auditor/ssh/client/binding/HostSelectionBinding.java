/*
 * Binds host_selection: an included action bar wrapped in its own ActionBarHostsBinding, a path
 * bar LinearLayout and the RecyclerView of hosts, all required. inflate creates the layout with no
 * parent and passes it to bind. bind does every lookup and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/** Binding for host_selection: its action bar (an include), path bar and host list. */
public final class HostSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarHostsBinding actionBar;

  @NonNull
  public final LinearLayout pathView;

  @NonNull
  public final RecyclerView hostList;

  private HostSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarHostsBinding actionBar, @NonNull LinearLayout pathView,
      @NonNull RecyclerView hostList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pathView = pathView;
    this.hostList = hostList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params, so the caller must add
    // getRoot() to a container.
    return bind(inflater.inflate(R.layout.host_selection, null, false));
  }

  @NonNull
  public static HostSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as action_bar is found, before path_view and host_list
      // are checked, so it is created even when a later lookup fails.
      ActionBarHostsBinding binding_actionBar = ActionBarHostsBinding.bind(actionBar);

      id = R.id.path_view;
      LinearLayout pathView = rootView.findViewById(id);
      if (pathView == null) {
        break missingId;
      }

      id = R.id.host_list;
      RecyclerView hostList = rootView.findViewById(id);
      if (hostList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new HostSelectionBinding((LinearLayout) rootView, binding_actionBar, pathView,
          hostList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
