/*
 * Binds an already built view tree, whose root is a CardView, to typed fields. There is no inflate
 * method here, so the caller must create the tree and pass its root to bind. bind requires every
 * child except buy_buttons_flow and throws a NullPointerException carrying the resource name of
 * the first absent one. rootCard and the private rootView refer to the same CardView.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Every field is final and set once by the private constructor; buyButtonsFlow is the only field
 * that may be null.
 */
public final class PlanPurchaseBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Null when the tree has no buy_buttons_flow view, so callers must check it before use.
   */
  @Nullable
  public final Flow buyButtonsFlow;

  @NonNull
  public final MaterialButton buyMonthlyButton;

  @NonNull
  public final MaterialButton buyYearlyButton;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final Guideline endGuide;

  /**
   * Alias of the root, set in bind by a cast rather than an id lookup.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final RecyclerView featuresComparisonRecyclerView;

  @NonNull
  public final TextView planOverviewFeatureComparisonTitle;

  @NonNull
  public final TextView purchaseProPlan;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private PlanPurchaseBinding(@NonNull CardView rootView, @NonNull Guideline bottomGuide,
      @Nullable Flow buyButtonsFlow, @NonNull MaterialButton buyMonthlyButton,
      @NonNull MaterialButton buyYearlyButton, @NonNull TextView discountLabel,
      @NonNull Guideline endGuide, @NonNull CardView rootCard,
      @NonNull RecyclerView featuresComparisonRecyclerView,
      @NonNull TextView planOverviewFeatureComparisonTitle, @NonNull TextView purchaseProPlan,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.buyButtonsFlow = buyButtonsFlow;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyYearlyButton = buyYearlyButton;
    this.discountLabel = discountLabel;
    this.endGuide = endGuide;
    this.rootCard = rootCard;
    this.featuresComparisonRecyclerView = featuresComparisonRecyclerView;
    this.planOverviewFeatureComparisonTitle = planOverviewFeatureComparisonTitle;
    this.purchaseProPlan = purchaseProPlan;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookup order matters only for the error message: the first required id found missing, in the
   * order below, is the one reported. For example, if discount_label and top_guide are both
   * absent, the message names discount_label. findViewById's result is cast to each declared type,
   * so a view with the right id but a different class throws ClassCastException instead of
   * counting as missing.
   */
  @NonNull
  public static PlanPurchaseBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      // Optional: no null check, so a tree without this view still binds.
      Flow buyButtonsFlow = rootView.findViewById(R.id.buy_buttons_flow);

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

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      // Casts the root itself. A root of another type throws ClassCastException here, but only
      // after the required lookups before it succeed.
      CardView rootCard = (CardView) rootView;

      id = R.id.features_comparison_recycler_view;
      RecyclerView featuresComparisonRecyclerView = rootView.findViewById(id);
      if (featuresComparisonRecyclerView == null) {
        break missingId;
      }

      id = R.id.plan_overview_feature_comparison_title;
      TextView planOverviewFeatureComparisonTitle = rootView.findViewById(id);
      if (planOverviewFeatureComparisonTitle == null) {
        break missingId;
      }

      id = R.id.purchase_pro_plan;
      TextView purchaseProPlan = rootView.findViewById(id);
      if (purchaseProPlan == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      return new PlanPurchaseBinding((CardView) rootView, bottomGuide, buyButtonsFlow,
          buyMonthlyButton, buyYearlyButton, discountLabel, endGuide, rootCard,
          featuresComparisonRecyclerView, planOverviewFeatureComparisonTitle, purchaseProPlan,
          startGuide, topGuide);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
