/*
 * Header view for team accounts that inflates its layout and forwards calls to its children: the
 * username text, the notification bell, a TeamOnlineWidget with the team name and online members,
 * and a spacer whose height can be set. The team widget is made clickable at construction and
 * again when its listener is set. It becomes visible through showTeamOnline, which has no matching
 * hide here.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.TeamMenuHeaderBinding;

import java.util.List;

public final class TeamMenuHeader extends ConstraintLayout {

    private TeamMenuHeaderBinding binding;

    public TeamMenuHeader(Context context) {
        this(context, null);
    }

    public TeamMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing true adds the inflated layout as children of this view.
        this.binding = TeamMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        // Clickable from the start, so the team view takes touches even before a listener is
        // attached.
        getBinding().teamOnlineView.setClickable(true);
    }

    public final void setEmail(String email) {
        getBinding().username.setText(email);
    }

    public final void setOnBellClickListener(OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void setOnTeamClickListener(OnClickListener listener) {
        // Made clickable again before the listener is set; View.setOnClickListener also makes a
        // view clickable.
        getBinding().teamOnlineView.setClickable(true);
        getBinding().teamOnlineView.setOnClickListener(listener);
    }

    public final void hideBell() {
        // Hides only the bell; a later setDotType shows it again through
        // NotificationBellView.setBellType.
        getBinding().notificationBell.setVisibility(View.GONE);
    }

    public final void showBell() {
        getBinding().notificationBell.setVisibility(View.VISIBLE);
    }

    public final void showTeamOnline() {
        getBinding().teamOnlineView.setVisibility(View.VISIBLE);
    }

    public final void setDotType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    public final void setTeamName(String teamName) {
        getBinding().teamOnlineView.setTeamName(teamName);
    }

    public final void setOnlineList(List<TeamOnlineWidget.MemberItem> onlineList) {
        // The list is passed to TeamOnlineWidget as given; this class neither copies nor checks
        // it.
        getBinding().teamOnlineView.setOnlineList(onlineList);
    }

    public final void setContentHeight(int height) {
        // Changes the spacer's existing layout params; the height applies when the spacer is next
        // laid out.
        getBinding().spacer.getLayoutParams().height = height;
    }

    /**
     * Throws IllegalStateException if the binding is unset; the constructor sets it.
     */
    private TeamMenuHeaderBinding getBinding() {
        TeamMenuHeaderBinding binding = this.binding;
        if(binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

}
