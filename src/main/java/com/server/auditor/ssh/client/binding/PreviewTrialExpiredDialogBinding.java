/*
 * Holds the buy-now progress button and skip button of preview_trial_expired_dialog, together with
 * the root they were found in. Both inflate overloads end in bind. bind checks the buy-now button
 * first and the skip button second, and returns a binding only when both exist; otherwise it
 * throws. getRoot returns the same view that was passed to bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * Binding for preview_trial_expired_dialog;
 * every view is required and the root may be any view.
 */
public final class PreviewTrialExpiredDialogBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressButton buyNowButton;

  @NonNull
  public final MaterialButton skipButton;

  private PreviewTrialExpiredDialogBinding(@NonNull View rootView,
      @NonNull ProgressButton buyNowButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.buyNowButton = buyNowButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root and attaches nothing,
    // so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTrialExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_trial_expired_dialog, parent, false);
    // After inflation the root is added as the parent's last child. The returned binding still
    // points at the root, not at the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTrialExpiredDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buy_now_button;
      ProgressButton buyNowButton = rootView.findViewById(id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      return new PreviewTrialExpiredDialogBinding(rootView, buyNowButton, skipButton);
    }
    // Only reached after a failed lookup, with id still naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
