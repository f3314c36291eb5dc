/*
 * Collects the ten views of request_trial_extension into one object held with their root: dash
 * rings, linear progress indicators and text views for the complete step, groups, hosts and
 * invitations. inflate either creates the layout detached or adds it to a parent, then defers to
 * bind. bind looks the views up one at a time in alphabetical field order. It returns a binding
 * only once all ten are found; the first gap ends the search and raises an exception naming the
 * missing id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.DashRingView;

/** Binding for request_trial_extension; every view is required and the root may be any view. */
public final class RequestTrialExtensionBinding {
  /**
   * Kept so getRoot can return the view that bind searched, whatever its type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DashRingView completeDashRing;

  @NonNull
  public final LinearProgressIndicator completeStepProgress;

  @NonNull
  public final TextView groupsCreated;

  @NonNull
  public final DashRingView groupsDashRing;

  @NonNull
  public final LinearProgressIndicator groupsProgress;

  @NonNull
  public final TextView hostsCreated;

  @NonNull
  public final DashRingView hostsDashRing;

  @NonNull
  public final LinearProgressIndicator hostsProgress;

  @NonNull
  public final DashRingView invitationsDashRing;

  @NonNull
  public final TextView invitationsSent;

  private RequestTrialExtensionBinding(@NonNull View rootView,
      @NonNull DashRingView completeDashRing, @NonNull LinearProgressIndicator completeStepProgress,
      @NonNull TextView groupsCreated, @NonNull DashRingView groupsDashRing,
      @NonNull LinearProgressIndicator groupsProgress, @NonNull TextView hostsCreated,
      @NonNull DashRingView hostsDashRing, @NonNull LinearProgressIndicator hostsProgress,
      @NonNull DashRingView invitationsDashRing, @NonNull TextView invitationsSent) {
    this.rootView = rootView;
    this.completeDashRing = completeDashRing;
    this.completeStepProgress = completeStepProgress;
    this.groupsCreated = groupsCreated;
    this.groupsDashRing = groupsDashRing;
    this.groupsProgress = groupsProgress;
    this.hostsCreated = hostsCreated;
    this.hostsDashRing = hostsDashRing;
    this.hostsProgress = hostsProgress;
    this.invitationsDashRing = invitationsDashRing;
    this.invitationsSent = invitationsSent;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestTrialExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for callers with no container, equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestTrialExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout parameters for that parent
    // without attaching it. Attachment is then done explicitly, so the view handed to bind is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.request_trial_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestTrialExtensionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for ten nested ifs: each failed lookup breaks out with id
    // already set to the view it was searching for. Example: if complete_dash_ring and
    // complete_step_progress are found but groups_created is not, groups_dash_ring is never
    // checked and the message names groups_created.
    missingId: {
      id = R.id.complete_dash_ring;
      DashRingView completeDashRing = rootView.findViewById(id);
      if (completeDashRing == null) {
        break missingId;
      }

      id = R.id.complete_step_progress;
      LinearProgressIndicator completeStepProgress = rootView.findViewById(id);
      if (completeStepProgress == null) {
        break missingId;
      }

      id = R.id.groups_created;
      TextView groupsCreated = rootView.findViewById(id);
      if (groupsCreated == null) {
        break missingId;
      }

      id = R.id.groups_dash_ring;
      DashRingView groupsDashRing = rootView.findViewById(id);
      if (groupsDashRing == null) {
        break missingId;
      }

      id = R.id.groups_progress;
      LinearProgressIndicator groupsProgress = rootView.findViewById(id);
      if (groupsProgress == null) {
        break missingId;
      }

      id = R.id.hosts_created;
      TextView hostsCreated = rootView.findViewById(id);
      if (hostsCreated == null) {
        break missingId;
      }

      id = R.id.hosts_dash_ring;
      DashRingView hostsDashRing = rootView.findViewById(id);
      if (hostsDashRing == null) {
        break missingId;
      }

      id = R.id.hosts_progress;
      LinearProgressIndicator hostsProgress = rootView.findViewById(id);
      if (hostsProgress == null) {
        break missingId;
      }

      id = R.id.invitations_dash_ring;
      DashRingView invitationsDashRing = rootView.findViewById(id);
      if (invitationsDashRing == null) {
        break missingId;
      }

      id = R.id.invitations_sent;
      TextView invitationsSent = rootView.findViewById(id);
      if (invitationsSent == null) {
        break missingId;
      }

      // All ten references are non-null at this point, which is what backs the @NonNull fields.
      // The private constructor is called only here.
      return new RequestTrialExtensionBinding(rootView, completeDashRing, completeStepProgress,
          groupsCreated, groupsDashRing, groupsProgress, hostsCreated, hostsDashRing, hostsProgress,
          invitationsDashRing, invitationsSent);
    }
    // id still holds the last value assigned before the break. The name resolved here is therefore
    // the first missing view, in the form returned by Resources.getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
