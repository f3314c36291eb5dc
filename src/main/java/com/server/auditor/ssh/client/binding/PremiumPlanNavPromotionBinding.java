/*
 * Gives typed access to the single promotion text view of premium_plan_nav_promotion. inflate
 * creates the layout, adds it to the parent when asked, and passes the root to bind. bind either
 * finds the text view or throws with its resource name.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of premium_plan_nav_promotion.
 */
public final class PremiumPlanNavPromotionBinding {
  @NonNull
  public final TextView promotionText;

  private PremiumPlanNavPromotionBinding(@NonNull TextView promotionText) {
    this.promotionText = promotionText;
  }

  @NonNull
  public static PremiumPlanNavPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_plan_nav_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPlanNavPromotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promotion_text;
      TextView promotionText = rootView.findViewById(id);
      if (promotionText == null) {
        break missingId;
      }

      return new PremiumPlanNavPromotionBinding(promotionText);
    }
    // Reached only through the break above, where getResourceName turns the numeric id into its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
