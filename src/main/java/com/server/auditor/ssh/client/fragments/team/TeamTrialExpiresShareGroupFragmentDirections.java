/*
 * Builds the navigation action from the trial-expiry share-group screen to the groups-shared
 * confirmation screen. It carries whether members should be invited next and the ids of the shared
 * groups. The factory passes both values to a private constructor that rejects a null array.
 * getArguments then writes them into a new Bundle under "isNeedInviteMembers" and
 * "sharedGroupsIds", the same keys that GroupsSuccessfullySharedArgs.fromBundle requires, and
 * getActionId names the route.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.Arrays;
import java.util.HashMap;

public class TeamTrialExpiresShareGroupFragmentDirections {
    /**
     * sharedGroupsIds must be non-null; an empty array is accepted and passed on as is.
     */
    public static ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared actionToGroupsSuccessfullyShared(boolean isNeedInviteMembers, long[] sharedGroupsIds) {
        return new ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared(isNeedInviteMembers, sharedGroupsIds);
    }

    public static class ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared implements NavDirections {
        /**
         * Maps each argument key to its boxed flag or its array; filled only in the constructor.
         */
        private final HashMap arguments = new HashMap();

        private ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared(boolean isNeedInviteMembers, long[] sharedGroupsIds) {
            // The flag is stored before the null check, but when the check throws, the constructor
            // never returns, so no half-built action reaches a caller.
            this.arguments.put("isNeedInviteMembers", Boolean.valueOf(isNeedInviteMembers));
            if (sharedGroupsIds != null) {
                this.arguments.put("sharedGroupsIds", sharedGroupsIds);
                return;
            }
            throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Both presence checks always pass for constructed instances, because the constructor
            // either stores both keys or throws.
            if (this.arguments.containsKey("isNeedInviteMembers")) {
                boolean isNeedInviteMembers = ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue();
                bundle.putBoolean("isNeedInviteMembers", isNeedInviteMembers);
            }
            if (this.arguments.containsKey("sharedGroupsIds")) {
                bundle.putLongArray("sharedGroupsIds", (long[]) this.arguments.get("sharedGroupsIds"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_teamTrialExpiresShareGroupFragment_to_groupsSuccessfullyShared;
        }

        public boolean getIsNeedInviteMembers() {
            // Unboxes the stored Boolean; the constructor always puts it, so a value is present.
            return ((Boolean) this.arguments.get("isNeedInviteMembers")).booleanValue();
        }

        public long[] getSharedGroupsIds() {
            // Returns the same array instance the factory received, never null for a constructed
            // action.
            return (long[]) this.arguments.get("sharedGroupsIds");
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                if (ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.class != obj.getClass()) {
                    return false;
                }
                ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared = (ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared) obj;
                // Checks flag-key presence, flag value and array-key presence; any mismatch ends
                // the comparison before the arrays are looked at.
                if (this.arguments.containsKey("isNeedInviteMembers") != actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.arguments.containsKey("isNeedInviteMembers") || getIsNeedInviteMembers() != actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.getIsNeedInviteMembers() || this.arguments.containsKey("sharedGroupsIds") != actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.arguments.containsKey("sharedGroupsIds")) {
                    return false;
                }
                if (getSharedGroupsIds() == null ? actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.getSharedGroupsIds() != null : !getSharedGroupsIds().equals(actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.getSharedGroupsIds())) {
                    return false;
                }
                // The action id is compared last; it is the same resource id for every instance of
                // this class.
                if (getActionId() != actionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Worked value: isNeedInviteMembers false and ids {1, 2} give Arrays.hashCode 31 * (31
            // + 1) + 2 = 994. The result is then (31 * 31 + 994) * 31 + actionId = 1955 * 31 +
            // actionId = 60605 + actionId.
            return (((((getIsNeedInviteMembers() ? 1 : 0) + 31) * 31) + Arrays.hashCode(getSharedGroupsIds())) * 31) + getActionId();
        }

        public String toString() {
            return "ActionTeamTrialExpiresShareGroupFragmentToGroupsSuccessfullyShared(actionId=" + getActionId() + "){isNeedInviteMembers=" + getIsNeedInviteMembers() + ", sharedGroupsIds=" + getSharedGroupsIds() + "}";
        }
    }
}
