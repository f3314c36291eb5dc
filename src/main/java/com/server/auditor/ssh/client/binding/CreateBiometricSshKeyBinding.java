/*
 * Finds the four required child views of the create_biometric_ssh_key layout and keeps them as
 * typed final fields beside its LinearLayout root. Callers either inflate the layout with no
 * parent or bind a view they already inflated, and both paths end in bind, the only place an
 * instance is built. bind checks the views one at a time and stops at the first one it cannot
 * find. A layout change that drops or renames an id therefore fails at bind time instead of
 * leaving a null field for later.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of create_biometric_ssh_key.
 */
public final class CreateBiometricSshKeyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View errorNotEnrolledBiometric;

  @NonNull
  public final TextInputEditText keyTitleEdit;

  @NonNull
  public final TextInputLayout keyTitleLayout;

  @NonNull
  public final TextView noteText;

  private CreateBiometricSshKeyBinding(@NonNull LinearLayout rootView, @NonNull View errorNotEnrolledBiometric, @NonNull TextInputEditText keyTitleEdit, @NonNull TextInputLayout keyTitleLayout, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.errorNotEnrolledBiometric = errorNotEnrolledBiometric;
    this.keyTitleEdit = keyTitleEdit;
    this.keyTitleLayout = keyTitleLayout;
    this.noteText = noteText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false returns the layout root itself, detached and without
    // layout params from any container, so the caller must add getRoot() to a parent.
    return bind(inflater.inflate(R.layout.create_biometric_ssh_key, null, false));
  }

  @NonNull
  public static CreateBiometricSshKeyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if error_not_enrolled_biometric is found but key_title_edit is not, id
    // ends as R.id.key_title_edit and the later lookups never run.
    missingId: {
      id = R.id.error_not_enrolled_biometric;
      View errorNotEnrolledBiometric = rootView.findViewById(id);
      if (errorNotEnrolledBiometric == null) {
        break missingId;
      }

      id = R.id.key_title_edit;
      TextInputEditText keyTitleEdit = rootView.findViewById(id);
      if (keyTitleEdit == null) {
        break missingId;
      }

      id = R.id.key_title_layout;
      TextInputLayout keyTitleLayout = rootView.findViewById(id);
      if (keyTitleLayout == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all four views were found.
      return new CreateBiometricSshKeyBinding((LinearLayout) rootView, errorNotEnrolledBiometric, keyTitleEdit, keyTitleLayout, noteText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
