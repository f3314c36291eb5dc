/*
 * Binds one page of item_plan_page, seven required views under a LinearLayout root: price and
 * label texts, three buttons and a prices container. inflate produces the page, attaches it to a
 * parent only on request and passes it to bind. bind searches for the seven ids in a fixed order.
 * It either returns a binding holding all of them or throws a NullPointerException naming the
 * first id it could not find.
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

/** Binding for item_plan_page, a page of the plan overview pager. */
public final class ItemPlanPageBinding {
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

  @NonNull
  public final TextView notice;

  @NonNull
  public final LinearLayout prices;

  @NonNull
  public final MaterialButton primaryButton;

  private ItemPlanPageBinding(@NonNull LinearLayout rootView, @NonNull TextView annuallyPrice,
      @NonNull MaterialButton buyMonthlyButton, @NonNull MaterialButton buyYearlyButton,
      @NonNull TextView discountLabel, @NonNull TextView notice, @NonNull LinearLayout prices,
      @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.annuallyPrice = annuallyPrice;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
    this.notice = notice;
    this.prices = prices;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attach is false so the inflater returns the page
    // root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.item_plan_page, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanPageBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // Each lookup runs only if all earlier ones succeeded. If only notice and primary_button are
    // missing, the four lookups before notice succeed and the exception names notice.
    missingId: {
      id = R.id.annually_price;
      TextView annuallyPrice = rootView.findViewById(id);
      if (annuallyPrice == null) {
        break missingId;
      }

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

      id = R.id.notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.prices;
      // The local's declared type makes the generic findViewById cast its result, so a view with
      // this id that is not a LinearLayout throws ClassCastException instead of being reported as
      // missing.
      LinearLayout prices = rootView.findViewById(id);
      if (prices == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      // The page root must be a LinearLayout, or this cast throws ClassCastException after all
      // seven lookups succeeded.
      return new ItemPlanPageBinding((LinearLayout) rootView, annuallyPrice, buyMonthlyButton,
          buyYearlyButton, discountLabel, notice, prices, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
