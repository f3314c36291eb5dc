/*
 * Contract for a credential sharing screen: set up with a description and an icon resource id, it
 * can show one of three info screens or finish the flow. Only initView is replayed on re-attach.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CredentialSharingView extends MvpView {

    @OneExecution
    void finishFlow();

    @OneExecution
    void showMultikeyInfoScreen();

    @AddToEndSingle
    void initView(String currentSharingDescription, int iconResId);

    @OneExecution
    void showDoNotShareCredentialsInfoScreen();

    @OneExecution
    void showShareCredentialsInfoScreen();
}
