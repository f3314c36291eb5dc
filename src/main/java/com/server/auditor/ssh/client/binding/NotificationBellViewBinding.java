/*
 * Binds the single bell icon ImageView of notification_bell_view. Like the menu-header binding it
 * keeps no root reference. A caller therefore reaches the inflated root only through the parent
 * when attaching, or through bellIcon's parent. bind throws a NullPointerException naming
 * bell_icon when that view is absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of notification_bell_view.
 */
public final class NotificationBellViewBinding {
  @NonNull
  public final ImageView bellIcon;

  private NotificationBellViewBinding(@NonNull ImageView bellIcon) {
    this.bellIcon = bellIcon;
  }

  @NonNull
  public static NotificationBellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attach stays false so bind gets the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.notification_bell_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBellViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bell_icon;
      ImageView bellIcon = rootView.findViewById(id);
      if (bellIcon == null) {
        break missingId;
      }

      // No cast of the root is made, so any root type works as long as bell_icon exists below it.
      return new NotificationBellViewBinding(bellIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
