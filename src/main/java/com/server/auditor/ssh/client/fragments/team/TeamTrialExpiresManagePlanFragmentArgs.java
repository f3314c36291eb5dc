/*
 * Reads the single required argument of the trial-expiry manage-plan screen, the long
 * "days_until_expires", from a Bundle. fromBundle throws IllegalArgumentException when the key is
 * absent. Every instance it returns therefore holds the value, and getDaysUntilExpires can unbox
 * it.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TeamTrialExpiresManagePlanFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private TeamTrialExpiresManagePlanFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static TeamTrialExpiresManagePlanFragmentArgs fromBundle(Bundle bundle) {
        TeamTrialExpiresManagePlanFragmentArgs teamTrialExpiresManagePlanFragmentArgs = new TeamTrialExpiresManagePlanFragmentArgs();
        bundle.setClassLoader(TeamTrialExpiresManagePlanFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("days_until_expires")) {
            // Only key presence was checked; getLong returns 0 if the key maps to a value that is
            // not a long.
            long daysUntilExpires = bundle.getLong("days_until_expires");
            HashMap hashMap = teamTrialExpiresManagePlanFragmentArgs.arguments;
            hashMap.put("days_until_expires", Long.valueOf(daysUntilExpires));
            return teamTrialExpiresManagePlanFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"days_until_expires\" is missing and does not have an android:defaultValue");
    }

    /**
     * The value is not range-checked, so zero and negative day counts pass through unchanged.
     */
    public long getDaysUntilExpires() {
        return ((Long) this.arguments.get("days_until_expires")).longValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (TeamTrialExpiresManagePlanFragmentArgs.class != obj.getClass()) {
                return false;
            }
            TeamTrialExpiresManagePlanFragmentArgs teamTrialExpiresManagePlanFragmentArgs = (TeamTrialExpiresManagePlanFragmentArgs) obj;
            if (this.arguments.containsKey("days_until_expires") != teamTrialExpiresManagePlanFragmentArgs.arguments.containsKey("days_until_expires")) {
                return false;
            }
            if (getDaysUntilExpires() != teamTrialExpiresManagePlanFragmentArgs.getDaysUntilExpires()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the 64-bit value into an int by XOR of its high and low halves. For 3 days this is
        // 31 + 3 = 34; for -1 the halves cancel, giving 31 + 0 = 31.
        return 31 + ((int) (getDaysUntilExpires() ^ (getDaysUntilExpires() >>> 32)));
    }

    public String toString() {
        return "TeamTrialExpiresManagePlanFragmentArgs{daysUntilExpires=" + getDaysUntilExpires() + "}";
    }
}
