/*
 * Binds the views of the edit_biometric_ssh_key layout: a ConstraintLayout root with a button, a
 * text input field, its input layout and two text views. inflate creates the tree and passes its
 * root to bind. bind requires all five child views and throws a NullPointerException naming the
 * first absent id, so every public field is non-null once an instance exists.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class EditBiometricSshKeyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton copyPublicKeyButton;

  @NonNull
  public final TextInputEditText keyTitleEdit;

  @NonNull
  public final TextInputLayout keyTitleLayout;

  @NonNull
  public final AppCompatTextView sshPublicKeyLabel;

  @NonNull
  public final AppCompatTextView sshPublicKeyValue;

  private EditBiometricSshKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton copyPublicKeyButton, @NonNull TextInputEditText keyTitleEdit,
      @NonNull TextInputLayout keyTitleLayout, @NonNull AppCompatTextView sshPublicKeyLabel,
      @NonNull AppCompatTextView sshPublicKeyValue) {
    this.rootView = rootView;
    this.copyPublicKeyButton = copyPublicKeyButton;
    this.keyTitleEdit = keyTitleEdit;
    this.keyTitleLayout = keyTitleLayout;
    this.sshPublicKeyLabel = sshPublicKeyLabel;
    this.sshPublicKeyValue = sshPublicKeyValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Form without a parent: the root gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself. Attaching is done only below, so
    // the root is never added twice, and a null parent is fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.edit_biometric_ssh_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in declaration order, and the first missing one ends the block. Even when
   * all ids are found, the ConstraintLayout cast at construction throws ClassCastException if the
   * root has another type.
   */
  @NonNull
  public static EditBiometricSshKeyBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.copy_public_key_button;
      MaterialButton copyPublicKeyButton = rootView.findViewById(id);
      if (copyPublicKeyButton == null) {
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

      id = R.id.ssh_public_key_label;
      AppCompatTextView sshPublicKeyLabel = rootView.findViewById(id);
      if (sshPublicKeyLabel == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_value;
      AppCompatTextView sshPublicKeyValue = rootView.findViewById(id);
      if (sshPublicKeyValue == null) {
        break missingId;
      }

      return new EditBiometricSshKeyBinding((ConstraintLayout) rootView, copyPublicKeyButton,
          keyTitleEdit, keyTitleLayout, sshPublicKeyLabel, sshPublicKeyValue);
    }
    // The labeled block is left only by break, with id holding the id whose lookup returned null.
    // The message therefore names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
