/*
 * Wraps the premium_menu_header layout so callers reach its notification bell, spacer and username
 * views through typed fields instead of repeated lookups. inflate builds the layout and hands the
 * root to bind. bind either returns a binding holding all three views or throws, naming the first
 * view it could not find. The binding keeps no reference to the root view itself.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

/**
 * Typed references to the views of premium_menu_header.
 */
public final class PremiumMenuHeaderBinding {
  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView username;

  private PremiumMenuHeaderBinding(@NonNull NotificationBellView notificationBell, @NonNull View spacer, @NonNull TextView username) {
    this.notificationBell = notificationBell;
    this.spacer = spacer;
    this.username = username;
  }

  @NonNull
  public static PremiumMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than the parent. The parent
    // only supplies layout parameters, and attaching is done by the next step.
    View root = inflater.inflate(R.layout.premium_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id on the
    // view that was missing. Lookups run in field order, so when several are missing the first in
    // that order is reported.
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

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new PremiumMenuHeaderBinding(notificationBell, spacer, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
