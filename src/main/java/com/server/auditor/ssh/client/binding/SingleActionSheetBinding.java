/*
 * Binds single_action_sheet, whose root must be a ConstraintLayout, and exposes its primary and
 * secondary buttons as plain View references. The only inflate overload has no parent parameter
 * and passes its result straight to bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of single_action_sheet.
 */
public final class SingleActionSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View primaryButton;

  @NonNull
  public final View secondaryButton;

  private SingleActionSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View primaryButton, @NonNull View secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout parameters for the root and attaches
    // nothing, so the caller adds the root to a container itself.
    return bind(inflater.inflate(R.layout.single_action_sheet, null, false));
  }

  @NonNull
  public static SingleActionSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primary_button;
      View primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      View secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing button is reported before a wrong root
      // type. A root that is not a ConstraintLayout fails here with ClassCastException.
      return new SingleActionSheetBinding((ConstraintLayout) rootView, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
