/*
 * Binds the five required views of dialog_premium_trial_expired, three buttons and two text views,
 * as final fields beside a LinearLayout root. inflate creates the layout, attaches it to a parent
 * if asked and hands the root to bind. bind searches the root's subtree for each id in a fixed
 * order and either returns a complete binding or throws. No instance is ever built with a missing
 * view.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/** Binding for dialog_premium_trial_expired. */
public final class DialogPremiumTrialExpiredBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buyMonthlyButton;

  @NonNull
  public final MaterialButton buyYearlyButton;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final TextView title;

  private DialogPremiumTrialExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buyMonthlyButton, @NonNull MaterialButton buyYearlyButton,
      @NonNull TextView discountLabel, @NonNull MaterialButton restoreButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
    this.restoreButton = restoreButton;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumTrialExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the return
    // value the inflated root; the addView below does the attaching, so bind still receives that
    // root.
    View root = inflater.inflate(R.layout.dialog_premium_trial_expired, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumTrialExpiredBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. If discount_label
      // and title are both absent, the break happens at discount_label and the message names it.
      id = R.id.buy_monthly_button;
      MaterialButton buyMonthlyButton = rootView.findViewById(id);
      if (buyMonthlyButton == null) {
        break missingId;
      }

      id = R.id.buy_yearly_button;
      MaterialButton buyYearlyButton = rootView.findViewById(id);
      if (buyYearlyButton == null) {
        break missingId;
      }

      id = R.id.discount_label;
      TextView discountLabel = rootView.findViewById(id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.restore_button;
      MaterialButton restoreButton = rootView.findViewById(id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.title;
      // findViewById checks the root first and then its descendants, so the first view carrying
      // R.id.title in that search order is the one bound.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; another root type throws ClassCastException even
      // when all five views exist.
      return new DialogPremiumTrialExpiredBinding((LinearLayout) rootView, buyMonthlyButton,
          buyYearlyButton, discountLabel, restoreButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
