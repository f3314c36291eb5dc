/*
 * Contract for a snippet sharing screen: initViews gets the snippet list and is replayed on
 * re-attach, while navigateBack and the move to the sharing process screen with selected snippet
 * ids are delivered once.
 */
package com.server.auditor.ssh.client.view.sharing;

import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SnippetSharingView extends MvpView {
    @AddToEndSingle
    void initViews(List<? extends SnippetItem> snippets);

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateSnippetSharingProcessScreen(long[] snippetIds);
}
