/*
 * Binds the team_trial_extension_rejected_dialog layout to typed fields. The root is kept as a
 * plain View, so bind performs no cast on it and accepts a root of any type. The root is exposed
 * both through getRoot and through the public dialogRoot field, which are the same object. Every
 * child except content_section is required, and bind throws a NullPointerException naming the
 * first absent one in its lookup order. inflate creates the tree and delegates to bind; the
 * single-argument form inflates without a parent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class TeamTrialExtensionRejectedDialogBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ProgressButton buyNowButton;

  @NonNull
  public final MaterialButton contactUsButton;

  /**
   * Null when the tree has no content_section view; bind does not require it.
   */
  @Nullable
  public final ConstraintLayout contentSection;

  @NonNull
  public final ProgressButton deactivateTeamButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final Guideline startGuide;

  /**
   * The same object as rootView, because bind passes the root to the constructor twice.
   */
  @NonNull
  public final View dialogRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final TextView trialExtensionPromotionArgument;

  private TeamTrialExtensionRejectedDialogBinding(@NonNull View rootView,
      @NonNull Guideline bottomGuide, @NonNull ProgressButton buyNowButton,
      @NonNull MaterialButton contactUsButton, @Nullable ConstraintLayout contentSection,
      @NonNull ProgressButton deactivateTeamButton, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView image, @NonNull Guideline startGuide,
      @NonNull View dialogRoot, @NonNull TextView title, @NonNull Guideline topGuide,
      @NonNull TextView trialExtensionPromotionArgument) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.buyNowButton = buyNowButton;
    this.contactUsButton = contactUsButton;
    this.contentSection = contentSection;
    this.deactivateTeamButton = deactivateTeamButton;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.startGuide = startGuide;
    this.dialogRoot = dialogRoot;
    this.title = title;
    this.topGuide = topGuide;
    this.trialExtensionPromotionArgument = trialExtensionPromotionArgument;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialExtensionRejectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialExtensionRejectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only on request, so a null parent is fine
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.team_trial_extension_rejected_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are checked one at a time in the order below, and the first absent one is
   * reported. For example, buy_now_button is checked before image, so if both are missing the
   * exception names buy_now_button. The two ProgressButton lookups cast to that class, so a view
   * of another type under those ids throws ClassCastException rather than being reported as
   * missing.
   */
  @NonNull
  public static TeamTrialExtensionRejectedDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buy_now_button;
      ProgressButton buyNowButton = rootView.findViewById(id);
      if (buyNowButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      MaterialButton contactUsButton = rootView.findViewById(id);
      if (contactUsButton == null) {
        break missingId;
      }

      // Optional lookup with no null check, so binding continues when the tree lacks it.
      ConstraintLayout contentSection = rootView.findViewById(R.id.content_section);

      id = R.id.deactivate_team_button;
      ProgressButton deactivateTeamButton = rootView.findViewById(id);
      if (deactivateTeamButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.trial_extension_promotion_argument;
      TextView trialExtensionPromotionArgument = rootView.findViewById(id);
      if (trialExtensionPromotionArgument == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as dialogRoot.
      return new TeamTrialExtensionRejectedDialogBinding(rootView, bottomGuide, buyNowButton,
          contactUsButton, contentSection, deactivateTeamButton, description, endGuide, image,
          startGuide, rootView, title, topGuide, trialExtensionPromotionArgument);
    }
    // id still holds the id of the failed lookup; getResourceName gives its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
