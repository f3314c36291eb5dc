/*
 * Binds options_sheet: a ConstraintLayout root holding one constraint Group and six other required
 * views, most typed only as View. inflate creates the sheet with no parent and passes it to bind.
 * bind finds each of the seven ids in a fixed order and throws a NullPointerException at the first
 * one it cannot find.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of options_sheet.
 */
public final class OptionsSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group actionsGroup;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View firstAction;

  @NonNull
  public final View firstOption;

  @NonNull
  public final View secondAction;

  @NonNull
  public final View secondOption;

  @NonNull
  public final View thirdOption;

  private OptionsSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Group actionsGroup, @NonNull View closeButton, @NonNull View firstAction, @NonNull View firstOption, @NonNull View secondAction, @NonNull View secondOption, @NonNull View thirdOption) {
    this.rootView = rootView;
    this.actionsGroup = actionsGroup;
    this.closeButton = closeButton;
    this.firstAction = firstAction;
    this.firstOption = firstOption;
    this.secondAction = secondAction;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The sheet root comes back detached and without parent layout params; the caller must attach
    // getRoot() itself.
    return bind(inflater.inflate(R.layout.options_sheet, null, false));
  }

  @NonNull
  public static OptionsSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported id. If first_option and third_option are both missing, the
    // break happens at first_option and the message names it.
    missingId: {
      id = R.id.actions_group;
      // A ConstraintLayout Group is a helper whose visibility is applied to the views it
      // references, so changing actionsGroup's visibility shows or hides those views rather than a
      // container.
      Group actionsGroup = rootView.findViewById(id);
      if (actionsGroup == null) {
        break missingId;
      }

      id = R.id.close_button;
      // Typed as plain View, so a widget of any class with this id is accepted; only its absence
      // fails.
      View closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_action;
      View firstAction = rootView.findViewById(id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.first_option;
      View firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.second_action;
      View secondAction = rootView.findViewById(id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.second_option;
      View secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.third_option;
      View thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      // The sheet root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new OptionsSheetBinding((ConstraintLayout) rootView, actionsGroup, closeButton, firstAction, firstOption, secondAction, secondOption, thirdOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
