/*
 * Reads the arguments of the groups-shared confirmation screen from a Bundle: a boolean
 * "isNeedInviteMembers" and a non-null long array "sharedGroupsIds". fromBundle checks the boolean
 * key, then the array key, then that the array is not null. It throws IllegalArgumentException at
 * the first failed check, so a returned instance always holds both values. These are the same keys
 * that the share-group action's getArguments writes.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class GroupsSuccessfullySharedArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private GroupsSuccessfullySharedArgs() {
    }

    @SuppressWarnings("unchecked")
    public static GroupsSuccessfullySharedArgs fromBundle(Bundle bundle) {
        GroupsSuccessfullySharedArgs groupsSuccessfullySharedArgs = new GroupsSuccessfullySharedArgs();
        bundle.setClassLoader(GroupsSuccessfullySharedArgs.class.getClassLoader());
        // The order of the checks decides which error is reported when several keys are absent.
        if (bundle.containsKey("isNeedInviteMembers")) {
            boolean isNeedInviteMembers = bundle.getBoolean("isNeedInviteMembers");
            groupsSuccessfullySharedArgs.arguments.put("isNeedInviteMembers", Boolean.valueOf(isNeedInviteMembers));
            if (bundle.containsKey("sharedGroupsIds")) {
                // getLongArray returns null both when the key maps to null and when the stored
                // value is not a long array, so either case ends in the non-null error below.
                long[] sharedGroupsIds = bundle.getLongArray("sharedGroupsIds");
                if (sharedGroupsIds != null) {
                    // The array reference itself is stored, and getSharedGroupsIds returns that
                    // same instance, so a caller that edits it changes what this object reports.
                    groupsSuccessfullySharedArgs.arguments.put("sharedGroupsIds", sharedGroupsIds);
                    return groupsSuccessfullySharedArgs;
                }
                throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"sharedGroupsIds\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"isNeedInviteMembers\" is missing and does not have an android:defaultValue");
    }

    public boolean getIsNeedInviteMembers() {
        // Unboxes the stored Boolean; fromBundle always stores this key, so a value is present.
        return (Boolean) this.arguments.get("isNeedInviteMembers");
    }

    public long[] getSharedGroupsIds() {
        return (long[]) this.arguments.get("sharedGroupsIds");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (GroupsSuccessfullySharedArgs.class != obj.getClass()) {
                return false;
            }
            GroupsSuccessfullySharedArgs groupsSuccessfullySharedArgs = (GroupsSuccessfullySharedArgs) obj;
            if (this.arguments.containsKey("isNeedInviteMembers") != groupsSuccessfullySharedArgs.arguments.containsKey("isNeedInviteMembers")) {
                return false;
            }
            // The flag values and array-key presence must both match before the arrays themselves
            // are compared.
            if (getIsNeedInviteMembers() == groupsSuccessfullySharedArgs.getIsNeedInviteMembers() && this.arguments.containsKey("sharedGroupsIds") == groupsSuccessfullySharedArgs.arguments.containsKey("sharedGroupsIds")) {
                return getSharedGroupsIds() == null ? groupsSuccessfullySharedArgs.getSharedGroupsIds() == null : getSharedGroupsIds().equals(groupsSuccessfullySharedArgs.getSharedGroupsIds());
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Arrays.hashCode hashes the array contents: {5} gives 31 + 5 = 36, so with
        // isNeedInviteMembers false the result is 31 * 31 + 36 = 997.
        return (((getIsNeedInviteMembers() ? 1 : 0) + 31) * 31) + Arrays.hashCode(getSharedGroupsIds());
    }

    public String toString() {
        return "GroupsSuccessfullySharedArgs{isNeedInviteMembers=" + getIsNeedInviteMembers() + ", sharedGroupsIds=" + getSharedGroupsIds() + "}";
    }
}
