/*
 * Binds the cancel and retry buttons of dialog_oops_trial_expired to typed fields, keeping the
 * root as a plain View so the layout's root type is not fixed. The one-argument inflate delegates
 * to the three-argument one, which inflates, optionally attaches and then calls bind. bind finds
 * each button in turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/** Binding for dialog_oops_trial_expired; every view is required and the root may be any view. */
public final class DialogOopsTrialExpiredBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton retryButton;

  private DialogOopsTrialExpiredBinding(@NonNull View rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOopsTrialExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached; passing true on this path is not
    // possible, so no addView on null can happen here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOopsTrialExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attach stays false so the
    // return value is the inflated root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_oops_trial_expired, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOopsTrialExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      // No cast is made, unlike the LinearLayout-rooted bindings, so any root view type is
      // accepted once both buttons exist.
      return new DialogOopsTrialExpiredBinding(rootView, cancelButton, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
