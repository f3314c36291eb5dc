/*
 * Binds the trial_expired_clarification_dialog_sheet layout, whose root is a NestedScrollView, to
 * typed fields. inflate builds the tree and delegates to bind. bind reads every view under the
 * root and accepts null for the divider, the four SimpleDraweeView images and the three inner
 * guidelines. It throws a NullPointerException naming the first required id it cannot find. Once
 * bound, the private rootView returned by getRoot and the public scrollRoot field refer to the
 * same root object.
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
import androidx.core.widget.NestedScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * Nullable fields hold views that bind does not require, and each must be checked before use. The
 * non-null fields are guaranteed by bind, because it throws before construction if any of them is
 * absent.
 */
public final class TrialExpiredClarificationDialogSheetBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Null when the tree has no bottom_divider view.
   */
  @Nullable
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ProgressButton deactivateTeamButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Each of the four image fields may be null independently; bind stores whatever its lookup
   * returns.
   */
  @Nullable
  public final SimpleDraweeView doggoImage;

  @Nullable
  public final SimpleDraweeView dudeImage;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView firstItem;

  /**
   * The three inner guidelines are optional; any of them may be null while the outer guidelines
   * are required.
   */
  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final SimpleDraweeView monitorImage;

  @Nullable
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final MaterialButton requestExtensionButton;

  @NonNull
  public final TextView secondItem;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView thirdItem;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final ConstraintLayout topSection;

  @NonNull
  public final TextView trialExpiredClarificationDialogDescription;

  /**
   * Alias of the root, set in bind by casting rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  private TrialExpiredClarificationDialogSheetBinding(@NonNull NestedScrollView rootView,
      @Nullable View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomSection, @NonNull ProgressButton deactivateTeamButton,
      @NonNull TextView dialogTitle, @Nullable SimpleDraweeView doggoImage,
      @Nullable SimpleDraweeView dudeImage, @NonNull Guideline endGuide,
      @NonNull TextView firstItem, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable SimpleDraweeView monitorImage, @Nullable SimpleDraweeView phoneImage,
      @NonNull MaterialButton requestExtensionButton, @NonNull TextView secondItem,
      @NonNull Guideline startGuide, @NonNull TextView thirdItem, @NonNull Guideline topGuide,
      @NonNull ConstraintLayout topSection,
      @NonNull TextView trialExpiredClarificationDialogDescription,
      @NonNull NestedScrollView scrollRoot) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.deactivateTeamButton = deactivateTeamButton;
    this.dialogTitle = dialogTitle;
    this.doggoImage = doggoImage;
    this.dudeImage = dudeImage;
    this.endGuide = endGuide;
    this.firstItem = firstItem;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.monitorImage = monitorImage;
    this.phoneImage = phoneImage;
    this.requestExtensionButton = requestExtensionButton;
    this.secondItem = secondItem;
    this.startGuide = startGuide;
    this.thirdItem = thirdItem;
    this.topGuide = topGuide;
    this.topSection = topSection;
    this.trialExpiredClarificationDialogDescription = trialExpiredClarificationDialogDescription;
    this.scrollRoot = scrollRoot;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialExpiredClarificationDialogSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialExpiredClarificationDialogSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; the root is added below only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.trial_expired_clarification_dialog_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id appears in the error. bottom_guide is the first required check,
   * so a tree lacking it fails there even if later views are also missing. Each lookup casts to
   * its declared type, so a view of the wrong class under a required id throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public static TrialExpiredClarificationDialogSheetBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      // bottom_divider is read before id is first assigned. Because it is optional, it never
      // breaks out, so id is always set by a required lookup whenever the block is left.
      View bottomDivider = rootView.findViewById(R.id.bottom_divider);
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      ConstraintLayout bottomSection = rootView.findViewById(id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.deactivate_team_button;
      ProgressButton deactivateTeamButton = rootView.findViewById(id);
      if (deactivateTeamButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Optional images: no null checks, so the sheet binds whether or not the tree contains them.
      SimpleDraweeView doggoImage = rootView.findViewById(R.id.doggo_image);

      SimpleDraweeView dudeImage = rootView.findViewById(R.id.dude_image);

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.first_item;
      TextView firstItem = rootView.findViewById(id);
      if (firstItem == null) {
        break missingId;
      }

      // Optional guidelines, fetched without checks, so each may be null.
      Guideline innerBottomGuide = rootView.findViewById(R.id.inner_bottom_guide);

      Guideline innerEndGuide = rootView.findViewById(R.id.inner_end_guide);

      Guideline innerStartGuide = rootView.findViewById(R.id.inner_start_guide);

      SimpleDraweeView monitorImage = rootView.findViewById(R.id.monitor_image);

      SimpleDraweeView phoneImage = rootView.findViewById(R.id.phone_image);

      id = R.id.request_extension_button;
      MaterialButton requestExtensionButton = rootView.findViewById(id);
      if (requestExtensionButton == null) {
        break missingId;
      }

      id = R.id.second_item;
      TextView secondItem = rootView.findViewById(id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.third_item;
      TextView thirdItem = rootView.findViewById(id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.top_section;
      ConstraintLayout topSection = rootView.findViewById(id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.trial_expired_clarification_dialog_description;
      TextView trialExpiredClarificationDialogDescription = rootView.findViewById(id);
      if (trialExpiredClarificationDialogDescription == null) {
        break missingId;
      }

      // Casts the root itself. This happens only after every required lookup succeeds, so a root
      // of the wrong type throws ClassCastException here rather than a missing-view error.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      // The root reaches the constructor twice, once as rootView and once as scrollRoot, so both
      // fields hold the same object.
      return new TrialExpiredClarificationDialogSheetBinding((NestedScrollView) rootView,
          bottomDivider, bottomGuide, bottomSection, deactivateTeamButton, dialogTitle, doggoImage,
          dudeImage, endGuide, firstItem, innerBottomGuide, innerEndGuide, innerStartGuide,
          monitorImage, phoneImage, requestExtensionButton, secondItem, startGuide, thirdItem,
          topGuide, topSection, trialExpiredClarificationDialogDescription, scrollRoot);
    }
    // Reached only through a break, where id holds the failed required id; getResourceName
    // converts it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
