/*
 * Contract for a credential mode screen: it is set up with a sharing description and an icon
 * resource id, switched between shared, no-shared and multiple-key modes, and closed. Only
 * initView is replayed to re-attached views; the mode switches and closeFlow run once.
 */
package com.server.auditor.ssh.client.view.sharing;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CredentialModeView extends MvpView {
    @OneExecution
    void setUIForMultipleKeyMode(String currentSharingDescription);

    @OneExecution
    void setUIForNoSharedMode(String currentSharingDescription);

    @OneExecution
    void closeFlow();

    @AddToEndSingle
    void initView(String currentSharingDescription, int iconResId);

    @OneExecution
    void setUIForSharedMode(String currentSharingDescription);
}
