/*
 * Holds typed references to the views of the create_team_trial_company_details layout, so callers
 * can read fields instead of repeating id lookups. inflate builds the view tree, adds it to a
 * parent if asked, and passes the root to bind. bind finds each view under the root. If a required
 * view is absent, it throws a NullPointerException naming the first missing id; otherwise it hands
 * every reference to the private constructor. Fields marked @Nullable are stored even when their
 * lookup returns null, so callers must check them before use.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so the
 * references never change after binding.
 */
public final class CreateTeamTrialCompanyDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Null when the tree has no content_card view; bind does not treat that as an error.
   */
  @Nullable
  public final CardView contentCard;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * The same object as rootView, made public; bind sets it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @Nullable
  public final Guideline endMarginGuide;

  @Nullable
  public final ConstraintLayout firstCardLayout;

  @NonNull
  public final TextInputEditText personNameEditField;

  @NonNull
  public final TextInputLayout personNameInputLayout;

  @NonNull
  public final AppCompatTextView personSubtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final Guideline startMarginGuide;

  @NonNull
  public final AppCompatTextView titleText;

  @Nullable
  public final Guideline topMarginGuide;

  private CreateTeamTrialCompanyDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull View bottomDivider,
      @NonNull ConstraintLayout bottomLayout, @Nullable CardView contentCard,
      @NonNull MaterialButton continueButton, @NonNull RelativeLayout container,
      @Nullable Guideline endMarginGuide, @Nullable ConstraintLayout firstCardLayout,
      @NonNull TextInputEditText personNameEditField,
      @NonNull TextInputLayout personNameInputLayout,
      @NonNull AppCompatTextView personSubtitleText, @NonNull NestedScrollView scrollView,
      @Nullable Guideline startMarginGuide, @NonNull AppCompatTextView titleText,
      @Nullable Guideline topMarginGuide) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.bottomLayout = bottomLayout;
    this.contentCard = contentCard;
    this.continueButton = continueButton;
    this.container = container;
    this.endMarginGuide = endMarginGuide;
    this.firstCardLayout = firstCardLayout;
    this.personNameEditField = personNameEditField;
    this.personNameInputLayout = personNameInputLayout;
    this.personSubtitleText = personSubtitleText;
    this.scrollView = scrollView;
    this.startMarginGuide = startMarginGuide;
    this.titleText = titleText;
    this.topMarginGuide = topMarginGuide;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTeamTrialCompanyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout parameters
    // without attaching it. Attaching happens below, only on request, so a null parent works only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.create_team_trial_company_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are checked in a fixed order, and the first one not found is the one reported.
   * For example, if back_button and title_text are both absent, the exception names back_button,
   * since it is checked first. The root must be a RelativeLayout; otherwise the container cast
   * throws ClassCastException once the lookups before it succeed.
   */
  @NonNull
  public static CreateTeamTrialCompanyDetailsBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Optional view, fetched without a null check, so the binding still builds when the tree
      // lacks it.
      CardView contentCard = rootView.findViewById(R.id.content_card);

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // Casts the root itself. This is the same reference later passed as rootView.
      RelativeLayout container = (RelativeLayout) rootView;

      Guideline endMarginGuide = rootView.findViewById(R.id.end_margin_guide);

      ConstraintLayout firstCardLayout = rootView.findViewById(R.id.first_card_layout);

      id = R.id.person_name_edit_field;
      TextInputEditText personNameEditField = rootView.findViewById(id);
      if (personNameEditField == null) {
        break missingId;
      }

      id = R.id.person_name_input_layout;
      TextInputLayout personNameInputLayout = rootView.findViewById(id);
      if (personNameInputLayout == null) {
        break missingId;
      }

      id = R.id.person_subtitle_text;
      AppCompatTextView personSubtitleText = rootView.findViewById(id);
      if (personSubtitleText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      Guideline startMarginGuide = rootView.findViewById(R.id.start_margin_guide);

      id = R.id.title_text;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      Guideline topMarginGuide = rootView.findViewById(R.id.top_margin_guide);

      return new CreateTeamTrialCompanyDetailsBinding((RelativeLayout) rootView, backButton,
          bottomDivider, bottomLayout, contentCard, continueButton, container, endMarginGuide,
          firstCardLayout, personNameEditField, personNameInputLayout, personSubtitleText,
          scrollView, startMarginGuide, titleText, topMarginGuide);
    }
    // Reached only through a break, where id still holds the id whose lookup returned null.
    // getResourceName turns that id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
