/*
 * Rebuilds the two boolean navigation arguments of the expired-subscription start screen from a
 * Bundle and exposes them through typed getters. The constructor is private, so fromBundle is the
 * only way to get an instance. It checks "isNeedFetchAccountDetails" first, then
 * "isNeedShowBasicPlan", and throws IllegalArgumentException naming the first missing key. Both
 * keys are stored before the instance is returned, so the getters, equals, hashCode and toString
 * always find a Boolean to unbox.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ExpiredSubscriptionStartFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to boxed value, filled once in fromBundle and only read
     * afterwards.
     */
    private final HashMap arguments = new HashMap();

    private ExpiredSubscriptionStartFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ExpiredSubscriptionStartFragmentArgs fromBundle(Bundle bundle) {
        ExpiredSubscriptionStartFragmentArgs expiredSubscriptionStartFragmentArgs = new ExpiredSubscriptionStartFragmentArgs();
        bundle.setClassLoader(ExpiredSubscriptionStartFragmentArgs.class.getClassLoader());
        // The checks are nested, so a Bundle lacking both keys reports only
        // "isNeedFetchAccountDetails" as missing.
        if (bundle.containsKey("isNeedFetchAccountDetails")) {
            boolean isNeedFetchAccountDetails = bundle.getBoolean("isNeedFetchAccountDetails");
            expiredSubscriptionStartFragmentArgs.arguments.put("isNeedFetchAccountDetails", Boolean.valueOf(isNeedFetchAccountDetails));
            if (bundle.containsKey("isNeedShowBasicPlan")) {
                boolean isNeedShowBasicPlan = bundle.getBoolean("isNeedShowBasicPlan");
                expiredSubscriptionStartFragmentArgs.arguments.put("isNeedShowBasicPlan", Boolean.valueOf(isNeedShowBasicPlan));
                return expiredSubscriptionStartFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"isNeedShowBasicPlan\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"isNeedFetchAccountDetails\" is missing and does not have an android:defaultValue");
    }

    public boolean getIsNeedFetchAccountDetails() {
        // Auto-unboxes the stored Boolean; every successful path through fromBundle stores this
        // key, so a value is present.
        return (Boolean) this.arguments.get("isNeedFetchAccountDetails");
    }

    public boolean getIsNeedShowBasicPlan() {
        return (Boolean) this.arguments.get("isNeedShowBasicPlan");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ExpiredSubscriptionStartFragmentArgs.class != obj.getClass()) {
                return false;
            }
            ExpiredSubscriptionStartFragmentArgs expiredSubscriptionStartFragmentArgs = (ExpiredSubscriptionStartFragmentArgs) obj;
            // Key presence is compared before the values, so two instances differ when only one
            // holds a key; instances built by fromBundle always hold both.
            if (this.arguments.containsKey("isNeedFetchAccountDetails") != expiredSubscriptionStartFragmentArgs.arguments.containsKey("isNeedFetchAccountDetails")) {
                return false;
            }
            if (getIsNeedFetchAccountDetails() != expiredSubscriptionStartFragmentArgs.getIsNeedFetchAccountDetails()) {
                return false;
            }
            if (this.arguments.containsKey("isNeedShowBasicPlan") != expiredSubscriptionStartFragmentArgs.arguments.containsKey("isNeedShowBasicPlan") || getIsNeedShowBasicPlan() != expiredSubscriptionStartFragmentArgs.getIsNeedShowBasicPlan()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the 31-multiplier pattern: (true, false) gives (1 + 31) * 31 + 0 = 992, and (false,
        // true) gives 31 * 31 + 1 = 962.
        return (((getIsNeedFetchAccountDetails() ? 1 : 0) + 31) * 31) + (getIsNeedShowBasicPlan() ? 1 : 0);
    }

    public String toString() {
        return "ExpiredSubscriptionStartFragmentArgs{isNeedFetchAccountDetails=" + getIsNeedFetchAccountDetails() + ", isNeedShowBasicPlan=" + getIsNeedShowBasicPlan() + "}";
    }
}
