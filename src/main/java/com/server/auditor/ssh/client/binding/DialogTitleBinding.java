/*
 * Binds the back button and title text of a dialog_title layout that is included by another
 * layout, so it offers bind but no inflate. PlanOverviewBinding calls bind on the included view.
 * bind throws a NullPointerException naming the first of the two ids it cannot find inside that
 * view.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/** Binding for dialog_title, the title bar that sheets include. */
public final class DialogTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionBarBackButton;

  @NonNull
  public final TextView title;

  private DialogTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionBarBackButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.action_bar_back_button;
      // The search starts at the included view, so views with the same id elsewhere in the
      // including layout are never picked up.
      ImageButton actionBarBackButton = rootView.findViewById(id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The included view must itself be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new DialogTitleBinding((LinearLayout) rootView, actionBarBackButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
