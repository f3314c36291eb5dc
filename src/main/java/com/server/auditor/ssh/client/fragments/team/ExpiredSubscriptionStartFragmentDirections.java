/*
 * Builds the navigation action from the expired-subscription start screen to the plan chooser,
 * carrying one boolean. The static factory creates the action object. The navigation library then
 * reads getActionId for the route and getArguments for the Bundle handed to the target screen,
 * under the key "show_basic_plan".
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class ExpiredSubscriptionStartFragmentDirections {
    /**
     * The parameter is a primitive, so the stored value can never be null.
     */
    public static ActionExpiredSubscriptionStartFragmentToChoosePlanFragment actionExpiredSubscriptionStartFragmentToChoosePlanFragment(boolean showBasicPlan) {
        return new ActionExpiredSubscriptionStartFragmentToChoosePlanFragment(showBasicPlan);
    }

    /**
     * Built only through actionExpiredSubscriptionStartFragmentToChoosePlanFragment, so "show_basic_plan" is always present and
     * getShowBasicPlan never unboxes null.
     */
    public static class ActionExpiredSubscriptionStartFragmentToChoosePlanFragment implements NavDirections {
        /**
         * Holds the single argument under the same key that getArguments writes into the Bundle,
         * so the receiving side must read "show_basic_plan".
         */
        private final HashMap arguments = new HashMap();

        private ActionExpiredSubscriptionStartFragmentToChoosePlanFragment(boolean showBasicPlan) {
            this.arguments.put("show_basic_plan", Boolean.valueOf(showBasicPlan));
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is created on each call, so editing one returned Bundle does not change
            // what later calls return.
            Bundle bundle = new Bundle();
            // This check always passes for instances made by the constructor; without the key the
            // Bundle would simply be returned empty.
            if (this.arguments.containsKey("show_basic_plan")) {
                boolean showBasicPlan = ((Boolean) this.arguments.get("show_basic_plan")).booleanValue();
                bundle.putBoolean("show_basic_plan", showBasicPlan);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Generated resource id of the navigation action. It also takes part in equals and
            // hashCode, so two actions with the same flag compare equal.
            return R.id.action_expiredSubscriptionStartFragment_to_choosePlanFragment;
        }

        public boolean getShowBasicPlan() {
            return ((Boolean) this.arguments.get("show_basic_plan")).booleanValue();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                if (ActionExpiredSubscriptionStartFragmentToChoosePlanFragment.class != obj.getClass()) {
                    return false;
                }
                ActionExpiredSubscriptionStartFragmentToChoosePlanFragment actionExpiredSubscriptionStartFragmentToChoosePlanFragment = (ActionExpiredSubscriptionStartFragmentToChoosePlanFragment) obj;
                if (this.arguments.containsKey("show_basic_plan") != actionExpiredSubscriptionStartFragmentToChoosePlanFragment.arguments.containsKey("show_basic_plan") || getShowBasicPlan() != actionExpiredSubscriptionStartFragmentToChoosePlanFragment.getShowBasicPlan() || getActionId() != actionExpiredSubscriptionStartFragmentToChoosePlanFragment.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Worked value: with showBasicPlan true this is (1 + 31) * 31 + actionId = 992 +
            // actionId.
            return (((getShowBasicPlan() ? 1 : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionExpiredSubscriptionStartFragmentToChoosePlanFragment(actionId=" + getActionId() + "){showBasicPlan=" + getShowBasicPlan() + "}";
        }
    }
}
