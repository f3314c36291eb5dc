/*
 * Binds trial_successfully_extended, exposing a KonfettiView for the confetti blast, a continue
 * button, two text views for the date info and subtitle, and the root. inflate builds the layout
 * and adds it to a parent when asked before calling bind. bind checks the four ids in field order
 * and returns a binding only when every lookup succeeds. Otherwise it throws with the name of the
 * first missing id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/** Binding for trial_successfully_extended; every view is required and the root may be any view. */
public final class TrialSuccessfullyExtendedBinding {
  /**
   * Stored without a cast, so any root type is accepted and getRoot hands back exactly the view
   * that was searched.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KonfettiView confettiBlast;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final TextView subtitle;

  private TrialSuccessfullyExtendedBinding(@NonNull View rootView,
      @NonNull KonfettiView confettiBlast, @NonNull MaterialButton continueButton,
      @NonNull TextView dateInfo, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.confettiBlast = confettiBlast;
    this.continueButton = continueButton;
    this.dateInfo = dateInfo;
    this.subtitle = subtitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialSuccessfullyExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialSuccessfullyExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when the caller asked to attach, because with true the inflater
    // would return the parent instead of the layout root. bind needs the root.
    View root = inflater.inflate(R.layout.trial_successfully_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialSuccessfullyExtendedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confetti_blast;
      KonfettiView confettiBlast = rootView.findViewById(id);
      if (confettiBlast == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.date_info;
      TextView dateInfo = rootView.findViewById(id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // Only reached once confettiBlast, continueButton, dateInfo and subtitle are all non-null.
      return new TrialSuccessfullyExtendedBinding(rootView, confettiBlast, continueButton, dateInfo,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
