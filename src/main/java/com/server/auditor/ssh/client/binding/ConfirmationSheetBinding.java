/*
 * Holds typed references to the cancel, close and confirm views of confirmation_sheet. inflate
 * builds the layout without a parent and passes its root to bind. bind checks the three ids in
 * order and throws a NullPointerException naming the first one missing, otherwise it wraps the
 * views.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of confirmation_sheet.
 */
public final class ConfirmationSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View confirmButton;

  private ConfirmationSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton, @NonNull View closeButton, @NonNull View confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML get no LayoutParams, so the
    // caller's container decides the root's size.
    return bind(inflater.inflate(R.layout.confirmation_sheet, null, false));
  }

  @NonNull
  public static ConfirmationSheetBinding bind(@NonNull View rootView) {
    int id;
    // The order here decides which id the error names when more than one is missing.
    missingId: {
      id = R.id.cancel_button;
      View cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      View confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a ConstraintLayout throws ClassCastException.
      return new ConfirmationSheetBinding((ConstraintLayout) rootView, cancelButton, closeButton, confirmButton);
    }
    // Resolves the failing id to its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
