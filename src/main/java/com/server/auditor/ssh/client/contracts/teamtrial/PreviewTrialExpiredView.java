/*
 * Declares the calls a presenter makes on the trial-expired sheet, each marked with the Moxy
 * strategy used to replay it.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The team-trial-expired entry sheet; its view state is PreviewTrialExpiredViewState. */
public interface PreviewTrialExpiredView extends CloseableInitView {
    /**
     * Replayed to a reattached view, with only the latest state kept.
     */
    @AddToEndSingle
    void updateBuyNowButtonState(ProgressButton.ButtonState state);

    /**
     * These three calls run once and are not replayed on reattach.
     */
    @OneExecution
    void openTrialClarificationDialog();

    @OneExecution
    void openPurchaseTeamSitePage(String username);

    @OneExecution
    void openStripeSitePage(String checkoutPageUrl);
}
