/*
 * Binds the single primary button of plan_bottom_buttons, an included layout, so it has bind but
 * no inflate. PlanOverviewBinding calls bind only when a bottom_buttons view is present. Once
 * called, bind still throws if primary_button is missing.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/** Binding for plan_bottom_buttons, included by tablet layouts. */
public final class PlanBottomButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  private PlanBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanBottomButtonsBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.primary_button;
      // The search starts at the included view, so a primary_button elsewhere in the including
      // layout is not matched.
      MaterialButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      // The included root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new PlanBottomButtonsBinding((LinearLayout) rootView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
