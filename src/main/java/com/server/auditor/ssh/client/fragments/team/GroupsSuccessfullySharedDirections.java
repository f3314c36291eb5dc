/*
 * Supplies the argument-free navigation action from the groups-shared confirmation screen to the
 * colleague-invite screen, identified only by its generated action id.
 */
package com.server.auditor.ssh.client.fragments.team;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class GroupsSuccessfullySharedDirections {
    public static NavDirections actionToInviteColleaguesAfterGroupsSharing() {
        return new ActionOnlyNavDirections(R.id.action_groupsSuccessfullyShared_to_inviteColleaguesAfterGroupsSharing);
    }
}
