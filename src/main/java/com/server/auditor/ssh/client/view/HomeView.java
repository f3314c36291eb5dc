/*
 * Moxy view contract for the home screen: initView is replayed to views that attach later, while
 * the three OneExecution commands are delivered only once.
 */
package com.server.auditor.ssh.client.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface HomeView extends MvpView {
    @OneExecution
    void openTermiusAndroidWebSite();

    @AddToEndSingle
    void initView();

    @OneExecution
    void onClickLogout();

    @OneExecution
    void openGooglePlayForUpdating();
}
