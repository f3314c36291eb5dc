/*
 * Reads the two required arguments of the trial-expiry share-group screen from a Bundle: the
 * boolean "is_need_invite_members" and the long "days_until_expires". fromBundle checks them in
 * that order and throws IllegalArgumentException naming the first missing key. A returned instance
 * therefore always holds both, and the getters unbox without meeting null. The keys are
 * snake_case, unlike the camelCase "isNeedInviteMembers" read by GroupsSuccessfullySharedArgs, so
 * a Bundle built for one screen does not satisfy the other.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TeamTrialExpiresShareGroupFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private TeamTrialExpiresShareGroupFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static TeamTrialExpiresShareGroupFragmentArgs fromBundle(Bundle bundle) {
        TeamTrialExpiresShareGroupFragmentArgs teamTrialExpiresShareGroupFragmentArgs = new TeamTrialExpiresShareGroupFragmentArgs();
        bundle.setClassLoader(TeamTrialExpiresShareGroupFragmentArgs.class.getClassLoader());
        // The checks are nested, so a Bundle lacking both keys reports only
        // "is_need_invite_members" as missing.
        if (bundle.containsKey("is_need_invite_members")) {
            boolean isNeedInviteMembers = bundle.getBoolean("is_need_invite_members");
            HashMap hashMap = teamTrialExpiresShareGroupFragmentArgs.arguments;
            hashMap.put("is_need_invite_members", Boolean.valueOf(isNeedInviteMembers));
            if (bundle.containsKey("days_until_expires")) {
                // Any long is accepted here, including zero or negative day counts; a value that
                // is not a long reads as 0.
                long daysUntilExpires = bundle.getLong("days_until_expires");
                HashMap hashMap2 = teamTrialExpiresShareGroupFragmentArgs.arguments;
                hashMap2.put("days_until_expires", Long.valueOf(daysUntilExpires));
                return teamTrialExpiresShareGroupFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"days_until_expires\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"is_need_invite_members\" is missing and does not have an android:defaultValue");
    }

    public long getDaysUntilExpires() {
        // Unboxes the stored Long, which fromBundle always puts before returning.
        return ((Long) this.arguments.get("days_until_expires")).longValue();
    }

    public boolean getIsNeedInviteMembers() {
        return (Boolean) this.arguments.get("is_need_invite_members");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (TeamTrialExpiresShareGroupFragmentArgs.class != obj.getClass()) {
                return false;
            }
            TeamTrialExpiresShareGroupFragmentArgs teamTrialExpiresShareGroupFragmentArgs = (TeamTrialExpiresShareGroupFragmentArgs) obj;
            // Each field is compared by key presence first and then by value, in the same order
            // fromBundle reads them.
            if (this.arguments.containsKey("is_need_invite_members") != teamTrialExpiresShareGroupFragmentArgs.arguments.containsKey("is_need_invite_members")) {
                return false;
            }
            if (getIsNeedInviteMembers() != teamTrialExpiresShareGroupFragmentArgs.getIsNeedInviteMembers()) {
                return false;
            }
            if (this.arguments.containsKey("days_until_expires") != teamTrialExpiresShareGroupFragmentArgs.arguments.containsKey("days_until_expires")) {
                return false;
            }
            if (getDaysUntilExpires() != teamTrialExpiresShareGroupFragmentArgs.getDaysUntilExpires()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Worked value: with isNeedInviteMembers true and 7 days this gives (1 + 31) * 31 + 7 =
        // 999.
        return (((getIsNeedInviteMembers() ? 1 : 0) + 31) * 31) + ((int) (getDaysUntilExpires() ^ (getDaysUntilExpires() >>> 32)));
    }

    public String toString() {
        return "TeamTrialExpiresShareGroupFragmentArgs{isNeedInviteMembers=" + getIsNeedInviteMembers() + ", daysUntilExpires=" + getDaysUntilExpires() + "}";
    }
}
