package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.List;

/** The team's name and the names of its members who are online. */
public final class TeamOnlineWidget extends LinearLayout {

    private final TextView teamName;
    private final TextView onlineMembers;

    public TeamOnlineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        teamName = new TextView(context);
        onlineMembers = new TextView(context);
        teamName.setTextColor(0xFFFFFFFF);
        onlineMembers.setTextColor(0xFFFFFFFF);
        addView(teamName);
        addView(onlineMembers);
    }

    public void setTeamName(String name) {
        teamName.setText(name);
    }

    /** Shows the online members' names; the line is gone while nobody is online. */
    public void setOnlineList(List<MemberItem> members) {
        List<String> names = new ArrayList<>();
        for (MemberItem member : members) {
            if (member.isOnline) {
                names.add(member.name);
            }
        }
        onlineMembers.setText(getContext().getString(R.string.team_online_drawer, String.join(", ", names)));
        onlineMembers.setVisibility(names.isEmpty() ? GONE : VISIBLE);
    }

    public static final class MemberItem {
        public final String name;
        public final boolean isOnline;
        public final Uri avatar;
        public final long id;

        public MemberItem(String name, boolean isOnline, Uri avatar, long id) {
            this.name = name;
            this.isOnline = isOnline;
            this.avatar = avatar;
            this.id = id;
        }
    }
}
