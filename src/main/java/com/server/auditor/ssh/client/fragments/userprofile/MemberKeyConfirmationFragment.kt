/*
 * Shows the user's public key and its SHA-256 fingerprint, both as single-line Base64, under a
 * toolbar titled "Team public keys". If the service locator returns no public key, the text views
 * are left as inflated and nothing further is started. Otherwise, after the fields are filled, a
 * task is posted to the QR code image view. That task launches a coroutine on the fragment's
 * single-thread dispatcher, which lives until onDestroy.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ResourceIds
import com.server.auditor.ssh.client.app.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.concurrent.Executors

class MemberKeyConfirmationFragment : Fragment() {
    private lateinit var memberKeyViewModel: MemberKeyViewModel
    /**
     * A single thread, so tasks on this dispatcher run one at a time, off the main thread. It is
     * shut down when the fragment is destroyed.
     */
    private val backgroundDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.member_key_confirmation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same ViewModel instance is returned while the fragment
        // exists.
        memberKeyViewModel = ViewModelProvider(this).get(MemberKeyViewModel::class.java)
        setupToolbar()

        val publicKey = ServiceLocator.getInstance().getPublicKey()
        publicKey?.let {
            view.findViewById<AppCompatTextView>(ResourceIds.public_key_text_view).text =
                Base64.encodeToString(publicKey, Base64.NO_WRAP)
            // SHA-256 always gives 32 bytes, which single-line Base64 turns into 44 characters: 11
            // groups of 4, with one padding character.
            val digester: MessageDigest? = MessageDigest.getInstance("SHA-256")
            digester?.let {
                val hash = digester.digest(publicKey)
                view.findViewById<AppCompatTextView>(ResourceIds.fingerprint_text_view).text =
                    Base64.encodeToString(hash, Base64.NO_WRAP)
                view.findViewById<AppCompatTextView>(ResourceIds.link_text_view).text = ""
                // Posting defers the launch until the image view's message queue runs it, after
                // onViewCreated has returned.
                view.findViewById<ImageView>(ResourceIds.qr_code_image_view).post {
                    launchConfirmationCoroutine()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed in onDestroy, not onDestroyView, so the thread serves the whole fragment instance
        // across view recreations.
        backgroundDispatcher.close()
    }

    private fun setupToolbar() {
        // requireView throws if there is no view, so this must run after onCreateView. The cast
        // that follows throws ClassCastException unless the host is an AppCompatActivity.
        requireView().findViewById<Toolbar>(ResourceIds.toolbar).title = "Team public keys"
        requireView().findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.arrow_left_float_light)
        (activity as AppCompatActivity).setSupportActionBar(
            requireView().findViewById<Toolbar>(ResourceIds.toolbar)
        )
    }

    private fun launchConfirmationCoroutine() {
        // Each call makes a new scope with a SupervisorJob, so a failing child does not cancel its
        // siblings. The scope is not stored anywhere.
        val coroutineScope = CoroutineScope(backgroundDispatcher + SupervisorJob())
        coroutineScope.launch {
        }
    }
}
