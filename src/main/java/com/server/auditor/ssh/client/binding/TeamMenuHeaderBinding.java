/*
 * Binds the team_menu_header layout: a ConstraintLayout root holding a NotificationBellView, a
 * spacer view, a TeamOnlineWidget and a text view. inflate builds the tree and delegates to bind.
 * bind requires all four children and throws a NullPointerException naming the first absent id, so
 * each public field is non-null once an instance exists.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

public final class TeamMenuHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final View spacer;

  @NonNull
  public final TeamOnlineWidget teamOnlineView;

  @NonNull
  public final AppCompatTextView username;

  private TeamMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationBellView notificationBell, @NonNull View spacer,
      @NonNull TeamOnlineWidget teamOnlineView, @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
    this.spacer = spacer;
    this.teamOnlineView = teamOnlineView;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters here. The root is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.team_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The spacer is looked up as a plain View, so a view of any type with id spacer satisfies it.
   * The custom widget lookups fail with ClassCastException if the view found under their id has a
   * different class.
   */
  @NonNull
  public static TeamMenuHeaderBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.notification_bell;
      NotificationBellView notificationBell = rootView.findViewById(id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.team_online_view;
      TeamOnlineWidget teamOnlineView = rootView.findViewById(id);
      if (teamOnlineView == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new TeamMenuHeaderBinding((ConstraintLayout) rootView, notificationBell, spacer,
          teamOnlineView, username);
    }
    // Reached only by a break, where id holds the id of the missing view reported in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
