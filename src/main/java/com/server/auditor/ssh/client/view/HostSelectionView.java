/*
 * Calls a presenter makes on the host selection screen; the strategy annotation on each method
 * tells Moxy's view state whether the call is replayed to a view that attaches later.
 */
package com.server.auditor.ssh.client.view;

import com.server.auditor.ssh.client.fragments.hostngroups.HostListItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The host selection screen (navigation.HostSelection) as its presenter drives it. */
public interface HostSelectionView extends MvpView {
    /**
     * AddToEndSingle calls are replayed, but only the last call of each kind.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void addHostToChain(long hostId);

    @AddToEndSingle
    void updateHostList(List<HostListItem> hostList);

    @OneExecution
    void finishFlow();

    @OneExecution
    void showSearchUIForActionBar();

    @OneExecution
    void showSortMenu();

    @AddToEndSingle
    void updatePathView(Long groupId);

    @OneExecution
    void showUsualUIForActionBar();
}
