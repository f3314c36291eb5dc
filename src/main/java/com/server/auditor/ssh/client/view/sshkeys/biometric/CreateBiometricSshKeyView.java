/*
 * Calls a presenter makes on the biometric SSH key creation screen, each annotated with the Moxy
 * strategy that decides whether it is replayed to a view attaching later.
 */
package com.server.auditor.ssh.client.view.sshkeys.biometric;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The screen that creates an SSH key bound to biometric authentication in the key store. */
public interface CreateBiometricSshKeyView extends MvpView {

    @AddToEndSingle
    void initViews();

    @OneExecution
    void showProgress();

    @OneExecution
    void dismissProgress();

    @OneExecution
    void showErrorAlreadyHasAlias();

    @OneExecution
    void showErrorEmptyAlias();

    @OneExecution
    void showErrorNotSupported();

    /**
     * Replayed with its latest argument, so a reattached view shows the last error visibility.
     */
    @AddToEndSingle
    void updateBiometricUnlockErrorVisibility(boolean showError);

    @AddToEndSingle
    void updateGenerateKeyButtonEnabled(boolean enabled);

    @OneExecution
    void exitScreen();

    @OneExecution
    void showDocumentation();
}
