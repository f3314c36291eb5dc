/*
 * Binds sync_warning_sheet, holding its ConstraintLayout root, its cancel and sync buttons and its
 * title text. inflate creates the layout against an optional parent and hands the root to bind.
 * bind checks cancel, sync and title in that order, then casts the root and returns the binding. A
 * missing view ends in an exception that names it.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/** Binding for sync_warning_sheet. */
public final class SyncWarningSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton syncButton;

  @NonNull
  public final TextView title;

  private SyncWarningSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton syncButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.syncButton = syncButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncWarningSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters. Adding to it happens separately, so bind
    // receives the inflated root and not the container.
    View root = inflater.inflate(R.layout.sync_warning_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncWarningSheetBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.sync_button;
      MaterialButton syncButton = rootView.findViewById(id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only once all three views are found. A root of any
      // other type throws ClassCastException here.
      return new SyncWarningSheetBinding((ConstraintLayout) rootView, cancelButton, syncButton,
          title);
    }
    // Resolving the name uses the root's Resources. The message is the fixed prefix followed by
    // the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
