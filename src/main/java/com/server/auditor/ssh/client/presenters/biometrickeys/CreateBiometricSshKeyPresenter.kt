/*
 * The view reports title edits, resumes and clicks. The presenter keeps the trimmed title in
 * keyTitle and answers by toggling the generate button and the enrolment error or by showing error
 * messages. A click checks title, key store and hardware, enrolment and alias uniqueness, in that
 * order, and generates a key only when all of them pass. Each check asks BiometricManager afresh,
 * so a change in device settings shows on the next resume or click.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.view.sshkeys.biometric.CreateBiometricSshKeyView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.ProviderException
import java.security.spec.ECGenParameterSpec

/**
 * Creates an EC key pair in the Android key store under the title the user gives, usable only after
 * strong biometric authentication. That needs API 30, biometric hardware, a biometric enrolled
 * behind a secure lock screen, and a title that no key in the store has yet.
 */
@InjectViewState
class CreateBiometricSshKeyPresenter : MvpPresenter<CreateBiometricSshKeyView>() {

    private val context = TermiusApplication.getAppContext()
    /**
     * Starts empty, so the generate button stays disabled until the first non-blank title arrives.
     */
    private var keyTitle = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initViews()
    }

    fun onViewResumed() {
        // The error shows when hardware exists but either no strong biometric is enrolled or no
        // secure lock screen is set. Below API 30, or with no hardware, it stays hidden.
        viewState.updateBiometricUnlockErrorVisibility(isSupported() && !isEnrolled())
        viewState.updateGenerateKeyButtonEnabled(keyTitle.isNotEmpty())
    }

    fun onKeyTitleChanged(title: CharSequence?) {
        // Null and whitespace-only input both give an empty title; for example "  my key " becomes
        // "my key" and "   " becomes "".
        keyTitle = title?.toString()?.trim().orEmpty()
        viewState.updateGenerateKeyButtonEnabled(keyTitle.isNotEmpty())
    }

    fun onDocumentationLinkClicked() {
        viewState.showDocumentation()
    }

    fun onGenerateKeyButtonClicked() {
        val alias = keyTitle
        // A key store that fails to load comes back as null and lands in the not-supported branch.
        val keyStore = loadKeyStore()
        // The first matching branch wins. An empty title is reported even on unsupported hardware,
        // and the alias lookup runs only after the key store and enrolment have passed, so
        // keyStore is known to be non-null there.
        when {
            alias.isEmpty() -> viewState.showErrorEmptyAlias()
            keyStore == null || !isSupported() -> viewState.showErrorNotSupported()
            !isEnrolled() -> viewState.updateBiometricUnlockErrorVisibility(true)
            keyStore.containsAlias(alias) -> viewState.showErrorAlreadyHasAlias()
            else -> generateKey(alias)
        }
    }

    /**
     * The coroutine is launched on presenterScope and ends with the presenter. Only the generation
     * moves to Dispatchers.IO, while the progress and result calls stay in the scope's own
     * context.
     */
    private fun generateKey(alias: String) = presenterScope.launch {
        viewState.showProgress()
        val created = withContext(Dispatchers.IO) {
            try {
                // Timeout 0 with AUTH_BIOMETRIC_STRONG requires a fresh strong biometric
                // authentication for every use of the key. The key is a P-256 signing key with
                // SHA-256 digests.
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE).run {
                    initialize(
                        KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .setUserAuthenticationRequired(true)
                            .setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG)
                            .build()
                    )
                    // The returned pair is discarded; the key stays in the key store under alias.
                    generateKeyPair()
                }
                true
            } catch (e: GeneralSecurityException) {
                // Both exception types map to false, so every generation failure ends in the
                // not-supported message.
                false
            } catch (e: ProviderException) {
                false
            }
        }
        // Progress is dismissed on both outcomes before the result is shown.
        viewState.dismissProgress()
        if (created) viewState.exitScreen() else viewState.showErrorNotSupported()
    }

    /**
     * Below API 30 (R) the status is no hardware without asking the system, because
     * canAuthenticate with an authenticator set needs API 30.
     */
    private fun biometricStatus(): Int =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        else context.getSystemService(BiometricManager::class.java)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

    /**
     * NONE_ENROLLED counts as supported: the hardware is present and only enrolment is missing,
     * which the enrolment error covers.
     */
    private fun isSupported(): Boolean = biometricStatus().let {
        it == BiometricManager.BIOMETRIC_SUCCESS || it == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    /**
     * A secure lock screen is also required, because the key store cannot create a key that needs
     * user authentication without one.
     */
    private fun isEnrolled(): Boolean = biometricStatus() == BiometricManager.BIOMETRIC_SUCCESS &&
        context.getSystemService(KeyguardManager::class.java).isDeviceSecure

    /**
     * load(null) initialises the Android key store, which takes no stream or password; without it,
     * containsAlias would throw.
     */
    private fun loadKeyStore(): KeyStore? = try {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IOException) {
        null
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
