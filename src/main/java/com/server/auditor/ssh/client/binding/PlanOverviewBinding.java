/*
 * Binds plan_overview under a NestedScrollView root, mixing direct views with bindings for
 * included layouts. bind uses two kinds of lookup. Required ids are stored in id and break out of
 * the block when absent, while optional ids are looked up without touching id and simply yield
 * null. Optional includes are bound only when present, but once present their inner views are
 * required by their own bind methods. Callers must null-check alert, bottomButtons and both price
 * bindings before use.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

/** Binding for plan_overview. alert,
    bottom_buttons and the static prices are only in tablet layouts, so they may be null. */
public final class PlanOverviewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @Nullable
  public final View alert;

  @Nullable
  public final PlanBottomButtonsBinding bottomButtons;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final DialogTitleBinding dialogTitle;

  @NonNull
  public final TabLayout dotIndicator;

  @NonNull
  public final PlanPurchaseBinding featureComparingCard;

  @NonNull
  public final TextView planOverviewDescription;

  @NonNull
  public final ViewPager2 planViewPager;

  @Nullable
  public final PlanPricesBinding staticHorizontalPrices;

  @Nullable
  public final PlanPricesBinding staticPrices;

  @NonNull
  public final TextView titleText;

  private PlanOverviewBinding(@NonNull NestedScrollView rootView, @Nullable View alert,
      @Nullable PlanBottomButtonsBinding bottomButtons,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull DialogTitleBinding dialogTitle, @NonNull TabLayout dotIndicator,
      @NonNull PlanPurchaseBinding featureComparingCard, @NonNull TextView planOverviewDescription,
      @NonNull ViewPager2 planViewPager, @Nullable PlanPricesBinding staticHorizontalPrices,
      @Nullable PlanPricesBinding staticPrices, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alert = alert;
    this.bottomButtons = bottomButtons;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.dialogTitle = dialogTitle;
    this.dotIndicator = dotIndicator;
    this.featureComparingCard = featureComparingCard;
    this.planOverviewDescription = planOverviewDescription;
    this.planViewPager = planViewPager;
    this.staticHorizontalPrices = staticHorizontalPrices;
    this.staticPrices = staticPrices;
    this.titleText = titleText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attach is false so bind receives the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.plan_overview, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanOverviewBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      // Optional lookup: id is not assigned, so a missing alert never reaches the exception below
      // and the field is simply null; any view class is accepted.
      View alert = rootView.findViewById(R.id.alert);

      // Optional include: when absent the binding is null. When present,
      // PlanBottomButtonsBinding.bind requires its primary_button and a LinearLayout root and
      // throws otherwise.
      View bottomButtonsView = rootView.findViewById(R.id.bottom_buttons);
      PlanBottomButtonsBinding bottomButtons = bottomButtonsView == null
          ? null : PlanBottomButtonsBinding.bind(bottomButtonsView);

      id = R.id.content_loading_progress_bar;
      ContentLoadingProgressBar contentLoadingProgressBar = rootView.findViewById(id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      // Required include: its absence is reported as dialog_title. Once found,
      // DialogTitleBinding.bind reports its own missing inner id, such as action_bar_back_button,
      // instead.
      id = R.id.dialog_title;
      View dialogTitleView = rootView.findViewById(id);
      if (dialogTitleView == null) {
        break missingId;
      }
      DialogTitleBinding dialogTitle = DialogTitleBinding.bind(dialogTitleView);

      id = R.id.dot_indicator;
      TabLayout dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.feature_comparing_card;
      View featureComparingCardView = rootView.findViewById(id);
      if (featureComparingCardView == null) {
        break missingId;
      }
      // Built only after feature_comparing_card was found; the nested binding sees only that
      // view's subtree.
      PlanPurchaseBinding featureComparingCard = PlanPurchaseBinding.bind(featureComparingCardView);

      id = R.id.plan_overview_description;
      TextView planOverviewDescription = rootView.findViewById(id);
      if (planOverviewDescription == null) {
        break missingId;
      }

      id = R.id.plan_view_pager;
      ViewPager2 planViewPager = rootView.findViewById(id);
      if (planViewPager == null) {
        break missingId;
      }

      // Both price blocks use PlanPricesBinding, each searching only its own subtree, so their
      // identically named inner ids do not collide. A layout with static_prices but no
      // static_horizontal_prices gives a set staticPrices and a null staticHorizontalPrices.
      View staticHorizontalPricesView = rootView.findViewById(R.id.static_horizontal_prices);
      PlanPricesBinding staticHorizontalPrices = staticHorizontalPricesView == null
          ? null : PlanPricesBinding.bind(staticHorizontalPricesView);

      View staticPricesView = rootView.findViewById(R.id.static_prices);
      PlanPricesBinding staticPrices = staticPricesView == null
          ? null : PlanPricesBinding.bind(staticPricesView);

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after every
      // lookup succeeded.
      return new PlanOverviewBinding((NestedScrollView) rootView, alert, bottomButtons,
          contentLoadingProgressBar, dialogTitle, dotIndicator, featureComparingCard,
          planOverviewDescription, planViewPager, staticHorizontalPrices, staticPrices, titleText);
    }
    // Only required lookups assign id, so the reported name is always a required view. If
    // title_text is the only missing view, the message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
