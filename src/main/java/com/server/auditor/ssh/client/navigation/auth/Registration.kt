/*
 * Inflates the sign-up layout and wires two buttons to applyPasswordViewsVisibility: true for the
 * password path and false for SSO. preparePasswordViews empties the password field and focuses it.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ResourceIds

/** Sign-up: the SSO buttons section, or the password views. */
class Registration : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.use_password_button).setOnClickListener { applyPasswordViewsVisibility(true) }
        view.findViewById<View>(R.id.use_sso_button).setOnClickListener { applyPasswordViewsVisibility(false) }
    }

    internal fun preparePasswordViews() {
        // requireView throws if this runs before the view exists or after it is destroyed, and the
        // !! throws if the layout holds no EditText.
        requireView().findViewById<TextInputLayout>(ResourceIds.password_input_layout).editText!!.run {
            setText("")
            requestFocus()
        }
    }
}
