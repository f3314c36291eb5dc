/*
 * Moxy asks this provider for the view state of CreateBiometricSshKeyPresenter, and each call
 * returns a new CreateBiometricSshKeyViewState.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import com.server.auditor.ssh.client.view.sshkeys.biometric.CreateBiometricSshKeyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CreateBiometricSshKeyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CreateBiometricSshKeyViewState()
    }
}
