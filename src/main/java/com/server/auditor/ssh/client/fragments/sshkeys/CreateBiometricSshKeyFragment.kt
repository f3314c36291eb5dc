/*
 * Runs the Android screen where the user names and generates a biometric SSH key, as a Moxy MVP
 * view driven by CreateBiometricSshKeyPresenter. User input flows one way: title keystrokes, the
 * save menu item, the documentation link and each resume are forwarded to the presenter. The
 * presenter answers through the view methods, which show progress, field errors, the not-enrolled
 * warning and the save icon state, or leave the screen. Every view method runs its body through
 * doOnLaunchInView. The binding must be set in onCreateView before any of them touch
 * requireBinding.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.ScreenTitleSource
import com.server.auditor.ssh.client.binding.CreateBiometricSshKeyBinding
import com.server.auditor.ssh.client.extensions.coroutines.doOnLaunchInView
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoNoteUtils
import com.server.auditor.ssh.client.presenters.biometrickeys.CreateBiometricSshKeyPresenter
import com.server.auditor.ssh.client.utils.MenuUtils
import com.server.auditor.ssh.client.view.sshkeys.biometric.CreateBiometricSshKeyView

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateBiometricSshKeyFragment : MvpAppCompatFragment(), ScreenTitleSource,
        CreateBiometricSshKeyView {

    private var binding: CreateBiometricSshKeyBinding? = null
    /**
     * Throws IllegalStateException while binding is still null, i.e. before onCreateView has
     * assigned it.
     */
    private val requireBinding: CreateBiometricSshKeyBinding
        get() = binding ?: throw IllegalStateException()
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val progressDialogLazy = lazy {
        ProgressDialog(requireContext())
    }

    /**
     * Stays null until onCreateOptionsMenu runs, and updateGenerateKeyButtonEnabled silently does
     * nothing in that window.
     */
    private var saveMenuItem: MenuItem? = null

    private val presenter: CreateBiometricSshKeyPresenter by moxyPresenter {
        CreateBiometricSshKeyPresenter()
    }

    override fun getTitleRes(): Int = R.string.create_biometric_ssh_key_screen_title

    // Resets the host activity's floating action menu and re-enables its add button
    private fun configureFloatingButtons() {
        // Both views must exist in the host activity's layout, or the null result lands in a
        // non-null declaration and throws.
        val floatingActionMenu: FloatingActionMenu = requireActivity()
            .findViewById(R.id.floating_action_menu)
        floatingActionMenu.removeAllMenuButtons()
        floatingActionMenu.close(false)
        val floatingActionButton: FloatingActionButton = requireActivity()
            .findViewById(R.id.floating_action_button)
        floatingActionButton.setImageResource(R.drawable.fab_add)
        floatingActionButton.show(false)
        floatingActionButton.isEnabled = true
    }

    /**
     * Only the icon's alpha changes: the item stays clickable, and a tap still reaches the
     * presenter either way. For example, enabled=false applies the save_item_alpha_50 value.
     */
    private fun applySaveIconAlpha(item: MenuItem, enabled: Boolean) {
        if (enabled) {
            item.icon.alpha = resources.getInteger(R.integer.save_item_alpha_100)
        } else {
            item.icon.alpha = resources.getInteger(R.integer.save_item_alpha_50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never receives onCreateOptionsMenu, so saveMenuItem would stay
        // null.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreateBiometricSshKeyBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.editor_menu, menu)
        saveMenuItem = menu.findItem(R.id.save)
        // Hides every item from the shared editor menu, then brings back only the save item.
        MenuUtils.setMenuItemsVisible(menu, false)
        saveMenuItem?.isVisible = true
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just the first, so the presenter can refresh the view each
        // time the screen returns.
        presenter.onViewResumed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save is consumed here and always starts key generation in the presenter; other items
        // fall through to the default handling.
        return if (item.itemId == R.id.save) {
            presenter.onGenerateKeyButtonClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun initViews() = doOnLaunchInView {
        with(requireBinding) {
            // Each edit of the title is sent straight to the presenter, which drives errors and
            // the save icon state.
            keyTitleEdit.addTextChangedListener(KeyTitleTextWatcher(this@CreateBiometricSshKeyFragment))

            configureFloatingButtons()
            // The note text gets a clickable span over the documentation phrase, which routes taps
            // to the presenter.
            val spannableStringBuilder = SpannableStringBuilder(
                getString(R.string.create_biometric_keys_note)
            )
            val noteLinkText = resources.getString(
                R.string.create_biometric_keys_note_documentation
            )
            NewCryptoNoteUtils.addLinkSpan(
                spannableStringBuilder,
                noteLinkText,
                NoteLinkSpan(this@CreateBiometricSshKeyFragment)
            )
            noteText.text = spannableStringBuilder
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
            // highlight hides the press colour.
            noteText.movementMethod = LinkMovementMethod.getInstance()
            noteText.highlightColor = Color.TRANSPARENT
        }
    }

    override fun showProgress() = doOnLaunchInView {
        // Clears any earlier alias error so it does not stay visible during generation.
        requireBinding.keyTitleLayout.error = null
        with(progressDialogLazy.value) {
            setTitle(getString(R.string.title_progressdialog_key_gen))
            setMessage(getString(R.string.progressdialog_key_gen))
            // The user cannot dismiss the dialog, so it only closes through dismissProgress.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun dismissProgress() = doOnLaunchInView {
        // Reading value creates the dialog if showProgress never ran, then dismisses it.
        progressDialogLazy.value.dismiss()
    }

    override fun showErrorAlreadyHasAlias() = doOnLaunchInView {
        requireBinding.keyTitleLayout.error = getString(
            R.string.create_biometric_keys_already_existed
        )
    }

    override fun showErrorEmptyAlias() = doOnLaunchInView {
        requireBinding.keyTitleLayout.error = getString(
            R.string.create_biometric_keys_required_field
        )
    }

    override fun showErrorNotSupported() = doOnLaunchInView {
        AlertDialog.Builder(activity)
            .setMessage(getString(R.string.create_biometric_keys_is_not_supported))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun updateBiometricUnlockErrorVisibility(showError: Boolean) = doOnLaunchInView {
        with(requireBinding) {
            errorNotEnrolledBiometric.visibility = if (showError) View.VISIBLE else View.GONE
            // showError=true shows the not-enrolled message and locks the title field; false hides
            // the message and unlocks it.
            keyTitleEdit.isEnabled = !showError
        }
    }

    override fun updateGenerateKeyButtonEnabled(enabled: Boolean) = doOnLaunchInView {
        saveMenuItem?.let { applySaveIconAlpha(it, enabled) }
    }

    override fun exitScreen() = doOnLaunchInView {
        // Leaves by popping the activity's fragment back stack.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun showDocumentation() = doOnLaunchInView {
        val link = getString(R.string.create_biometric_keys_note_link)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val packageManager = requireActivity().packageManager
        // Checks for an app that can open the link before starting it; if none exists, the link is
        // shown in a dialog instead.
        if (browserIntent.resolveActivity(packageManager) != null) {
            startActivity(browserIntent)
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(link)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Holds the fragment so a tap can reach its private presenter.
     */
    private class NoteLinkSpan(
        private val fragment: CreateBiometricSshKeyFragment
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            fragment.presenter.onDocumentationLinkClicked()
        }
    }

    private class KeyTitleTextWatcher(
        private val fragment: CreateBiometricSshKeyFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        /**
         * Only this callback forwards the text, possibly null, after each change; the other two
         * callbacks do nothing.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fragment.presenter.onKeyTitleChanged(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
}
