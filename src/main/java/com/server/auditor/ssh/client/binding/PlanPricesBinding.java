/*
 * Binds the static price block plan_prices: an annual price text, monthly and yearly buy buttons
 * and a discount label under a LinearLayout root. It offers bind but no inflate.
 * PlanOverviewBinding calls it once for each price block that exists. bind finds the four views
 * inside the given view and throws a NullPointerException naming the first missing id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/** Binding for plan_prices, the static price block that tablet layouts include. */
public final class PlanPricesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annuallyPrice;

  @NonNull
  public final MaterialButton buyMonthlyButton;

  @NonNull
  public final MaterialButton buyYearlyButton;

  @NonNull
  public final TextView discountLabel;

  private PlanPricesBinding(@NonNull LinearLayout rootView, @NonNull TextView annuallyPrice,
      @NonNull MaterialButton buyMonthlyButton, @NonNull MaterialButton buyYearlyButton,
      @NonNull TextView discountLabel) {
    this.rootView = rootView;
    this.annuallyPrice = annuallyPrice;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanPricesBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.annually_price;
      // Lookups start from this block's own root, so when two price blocks share a screen each
      // binding gets only its own copies of these ids.
      TextView annuallyPrice = rootView.findViewById(id);
      if (annuallyPrice == null) {
        break missingId;
      }

      // If buy_monthly_button and discount_label are both missing, the break happens at
      // buy_monthly_button and the message names it.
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

      // The block's root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new PlanPricesBinding((LinearLayout) rootView, annuallyPrice, buyMonthlyButton,
          buyYearlyButton, discountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
