/*
 * View contract for a dialog that extends the closeable setup contract with visibility switches
 * for a bottom section, three arguments and three images, a full-height expansion, a button state
 * update and four navigation calls. The visibility and expansion calls are replayed on reattach,
 * while the button state update and the navigation calls are delivered once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TeamTrialDialogView extends CloseableInitView {
    @AddToEndSingle
    void updateBottomSectionVisibility(boolean visible);

    @AddToEndSingle
    void updateFirstArgumentVisibility(boolean visible);

    @AddToEndSingle
    void updateDudeImageVisibility(boolean visible);

    @OneExecution
    void updateDeactivateTeamButtonState(ProgressButton.ButtonState state);

    @AddToEndSingle
    void updateSecondArgumentVisibility(boolean visible);

    @AddToEndSingle
    void expandDialogToFullHeight();

    @AddToEndSingle
    void updateThirdArgumentVisibility(boolean visible);

    @AddToEndSingle
    void updatePhoneImageVisibility(boolean visible);

    @OneExecution
    void navigateToTrialExtensionDialog();

    @OneExecution
    void navigateToChooseTeamPlanScreen();

    @AddToEndSingle
    void updateDoggoImageVisibility(boolean visible);

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateToErrorDialog();
}
