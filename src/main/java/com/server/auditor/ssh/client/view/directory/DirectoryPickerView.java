/*
 * Contract for a directory picker screen: set up views, show recent directory entries, open a
 * document tree picker and return a chosen Host. Setup and the list are replayed to re-attached
 * views; the other two calls run once.
 */
package com.server.auditor.ssh.client.view.directory;

import com.server.auditor.ssh.client.models.Host;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface DirectoryPickerView extends MvpView {

    @AddToEndSingle
    void updateLastDirectoryItems(List<String> items);

    @OneExecution
    void sendResultViaListener(Host result);

    @AddToEndSingle
    void initViews();

    @OneExecution
    void openDocumentTreePicker();
}
