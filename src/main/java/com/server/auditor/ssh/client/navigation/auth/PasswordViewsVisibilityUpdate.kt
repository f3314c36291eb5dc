/*
 * Switches the registration screen between the password-entry state and the SSO-buttons state,
 * animating the swap of visible views inside the registration container.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.ResourceIds

/**
 * Each branch returns early when its target views are already shown, so repeated calls do not
 * restart the animation; every lookup uses !!, so this throws if the fragment view or any view is
 * absent.
 */
internal fun Registration.applyPasswordViewsVisibility(visible: Boolean) {
    if (visible) {
        // Already showing the password views.
        if (view?.findViewById<View>(ResourceIds.password_input_layout)!!.visibility == View.VISIBLE) {
            return
        }
        // Ending a running transition first makes a fast toggle start from settled views, not
        // mid-animation.
        TransitionManager.endTransitions(view?.findViewById<ViewGroup>(ResourceIds.registration_container))
        TransitionManager.beginDelayedTransition(view?.findViewById<ViewGroup>(ResourceIds.registration_container)!!)
        preparePasswordViews()
        view?.findViewById<View>(ResourceIds.password_input_layout)!!.visibility = View.VISIBLE
        view?.findViewById<View>(ResourceIds.password_requirement_note)!!.visibility =
            View.VISIBLE
        view?.findViewById<View>(ResourceIds.login_button)!!.visibility = View.VISIBLE
        view?.findViewById<View>(ResourceIds.sso_buttons_section)!!.visibility =
            View.GONE
    } else {
        // Already showing the SSO buttons.
        if (view?.findViewById<View>(ResourceIds.sso_buttons_section)!!.visibility == View.VISIBLE) {
            return
        }
        TransitionManager.endTransitions(view?.findViewById<ViewGroup>(ResourceIds.registration_container))
        TransitionManager.beginDelayedTransition(view?.findViewById<ViewGroup>(ResourceIds.registration_container)!!)
        view?.findViewById<View>(ResourceIds.sso_buttons_section)!!.visibility =
            View.VISIBLE
        view?.findViewById<View>(ResourceIds.login_button)!!.visibility = View.GONE
        view?.findViewById<View>(ResourceIds.password_input_layout)!!.visibility = View.GONE
        view?.findViewById<View>(ResourceIds.password_requirement_note)!!.visibility = View.GONE
        // Only this branch touches the strength section; the visible branch leaves it unchanged.
        view?.findViewById<View>(ResourceIds.passphrase_strength_section)!!.visibility = View.GONE
    }
}
