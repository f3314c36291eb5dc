/*
 * Holds typed references to the views of the hosts action bar and looks each one up by id under an
 * existing root view. bind checks the five ids in a fixed order and stops at the first one
 * missing, throwing a NullPointerException that names that id's resource. There is no inflate
 * method, so the root must come from a layout that is already inflated, such as an included bar.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.server.auditor.ssh.client.R;

/** Binding for action_bar_hosts, the host selection's own bar (included as action_bar). */
public final class ActionBarHostsBinding {
  /**
   * bind casts the root without a check, so a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final View searchButton;

  @NonNull
  public final View sortButton;

  private ActionBarHostsBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull TextView title, @NonNull AppCompatEditText searchField,
      @NonNull View searchButton, @NonNull View sortButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.searchField = searchField;
    this.searchButton = searchButton;
    this.sortButton = sortButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHostsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being made, so the error after the block can name the
    // one that failed.
    int id;
    // A labelled block: break skips the return and falls through to the throw below.
    missingId: {
      id = R.id.back_button;
      View backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_button;
      View searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      View sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActionBarHostsBinding((LinearLayout) rootView, backButton, title, searchField,
          searchButton, sortButton);
    }
    // getResourceName gives the full "package:type/name" of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
