/*
 * Gives typed access to the copy-link and done buttons and the invitation link text of
 * team_trial_expires_invite_colleagues, along with the root they came from. The one-argument
 * inflate defers to the three-argument form with no parent, which inflates, attaches when asked,
 * and calls bind. bind searches for copy_link_button, done_button and invitation_link in turn. It
 * returns a binding only if all three exist.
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

/**
 * Binding for team_trial_expires_invite_colleagues;
 * every view is required and the root may be any view.
 */
public final class TeamTrialExpiresInviteColleaguesBinding {
  /**
   * Typed as View rather than a layout class, so bind needs no cast and accepts whatever root the
   * layout has.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton copyLinkButton;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView invitationLink;

  private TeamTrialExpiresInviteColleaguesBinding(@NonNull View rootView,
      @NonNull MaterialButton copyLinkButton, @NonNull MaterialButton doneButton,
      @NonNull TextView invitationLink) {
    this.rootView = rootView;
    this.copyLinkButton = copyLinkButton;
    this.doneButton = doneButton;
    this.invitationLink = invitationLink;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialExpiresInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The result is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialExpiresInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_trial_expires_invite_colleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialExpiresInviteColleaguesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup. A failure on done_button therefore leaves id equal to
      // R.id.done_button, and that name appears in the thrown message.
      id = R.id.copy_link_button;
      MaterialButton copyLinkButton = rootView.findViewById(id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.invitation_link;
      TextView invitationLink = rootView.findViewById(id);
      if (invitationLink == null) {
        break missingId;
      }

      return new TeamTrialExpiresInviteColleaguesBinding(rootView, copyLinkButton, doneButton,
          invitationLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
