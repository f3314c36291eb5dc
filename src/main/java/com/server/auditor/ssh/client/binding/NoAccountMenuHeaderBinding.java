/*
 * Binds the notification bell and the spacer of no_account_menu_header. Unlike most bindings here,
 * it keeps no root field and has no getRoot. After inflate, the root is therefore reachable only
 * through the bound children, or through the parent when attachToParent is true. bind checks the
 * bell first, then the spacer, and throws at the first one missing.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

/**
 * Typed references to the views of no_account_menu_header.
 */
public final class NoAccountMenuHeaderBinding {
  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final View spacer;

  private NoAccountMenuHeaderBinding(@NonNull NotificationBellView notificationBell, @NonNull View spacer) {
    this.notificationBell = notificationBell;
    this.spacer = spacer;
  }

  @NonNull
  public static NoAccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the header root for bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.no_account_menu_header, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAccountMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_bell;
      // The local is typed NotificationBellView, so a view with this id of another class throws
      // ClassCastException on assignment rather than being reported as missing.
      NotificationBellView notificationBell = rootView.findViewById(id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      return new NoAccountMenuHeaderBinding(notificationBell, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
