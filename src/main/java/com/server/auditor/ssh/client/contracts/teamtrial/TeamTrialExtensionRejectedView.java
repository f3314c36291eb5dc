/*
 * Declares what a screen shows after a trial extension is refused. It sets the states of a
 * deactivate-team button and a buy-now button, and it can move to an error dialog, the team plan
 * screen or back. It can also open a purchase page for a username, a support page or a given URL.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton.ButtonState;

import moxy.viewstate.strategy.alias.OneExecution;

/**
 * All methods here are one-execution. initView and closeFlow, implemented in
 * TeamTrialExtensionRejectedViewState, come from CloseableInitView.
 */
public interface TeamTrialExtensionRejectedView extends CloseableInitView {
        /**
         * Both button methods take a ProgressButton.ButtonState, whose meaning is defined by that
         * widget.
         */
        @OneExecution
        void updateDeactivateTeamButtonState(ButtonState state);

        @OneExecution
        void updateBuyNowButtonState(ButtonState state);

        @OneExecution
        void navigateToErrorDialog();

        @OneExecution
        void navigateToChooseTeamPlanScreen();

        @OneExecution
        void openPurchaseTeamSite(String username);

        @OneExecution
        void openSupportSitePage();

        @OneExecution
        void openStripeSitePage(String url);

        @OneExecution
        void navigateBack();
}
