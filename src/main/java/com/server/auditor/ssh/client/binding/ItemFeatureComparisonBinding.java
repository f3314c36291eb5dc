/*
 * Binds one row of item_feature_comparison: a feature name and two text views, hobby and pro,
 * under a LinearLayout root. inflate passes the parent only for layout params and attaches the row
 * itself when asked, then calls bind. bind looks up the three views in order and throws at the
 * first one that is missing.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/** Binding for item_feature_comparison, a row of the plan feature comparison. */
public final class ItemFeatureComparisonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final TextView hobby;

  @NonNull
  public final TextView pro;

  private ItemFeatureComparisonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureName, @NonNull TextView hobby, @NonNull TextView pro) {
    this.rootView = rootView;
    this.featureName = featureName;
    this.hobby = hobby;
    this.pro = pro;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Given a parent, the inflater builds the row's layout params from it; keeping attach false
    // makes the inflater return the row instead of the parent.
    View root = inflater.inflate(R.layout.item_feature_comparison, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureComparisonBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // The lookups run as feature_name, hobby, pro. If hobby and pro are both missing, the break
    // happens at hobby and the exception names it.
    missingId: {
      id = R.id.feature_name;
      TextView featureName = rootView.findViewById(id);
      if (featureName == null) {
        break missingId;
      }

      id = R.id.hobby;
      TextView hobby = rootView.findViewById(id);
      if (hobby == null) {
        break missingId;
      }

      id = R.id.pro;
      TextView pro = rootView.findViewById(id);
      if (pro == null) {
        break missingId;
      }

      // The row root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemFeatureComparisonBinding((LinearLayout) rootView, featureName, hobby, pro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
