/*
 * Declares the commands for a trial extension request screen, where a presenter drives four
 * progress rings for hosts, invitations, groups and completion, plus counts, their visibility and
 * bar levels. The screen ends with success, warning or error states, an error dialog, a back step
 * or one of two dialogs. It extends CloseableInitView, so the screen also gets that interface's
 * init and close calls.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Every method is one-execution. Each call reaches a view once and none is replayed after the view
 * is recreated, so values such as visibility, counters, rings or bars are not restored
 * automatically.
 */
public interface RequestTrialExtensionView extends CloseableInitView {
    /**
     * Each of the four ring setters takes a single flag for its own ring, and none of them returns
     * or reads any state.
     */
    @OneExecution
    void setIndeterminateHostsDashRing(boolean indeterminate);

    @OneExecution
    void setIndeterminateInvitationsDashRing(boolean indeterminate);

    @OneExecution
    void setIndeterminateGroupsDashRing(boolean indeterminate);

    @OneExecution
    void setIndeterminateCompleteDashRing(boolean indeterminate);

    @OneExecution
    void updateHostsCount(int count);

    @OneExecution
    void updateGroupsCount(int count);

    @OneExecution
    void updateInvitationsCount(int count);

    @OneExecution
    void updateHostsCountVisibility(boolean visible);

    @OneExecution
    void updateGroupsCountVisibility(boolean visible);

    @OneExecution
    void updateInvitationsCountVisibility(boolean visible);

    /**
     * The reset methods take the same indeterminate flag as the setters above, so a reset can put
     * a ring back in either mode.
     */
    @OneExecution
    void resetHostsDashRing(boolean indeterminate);

    @OneExecution
    void resetGroupsDashRing(boolean indeterminate);

    @OneExecution
    void resetInvitationsDashRing(boolean indeterminate);

    @OneExecution
    void resetCompletesDashRing(boolean indeterminate);

    /**
     * The three scheme methods take no arguments, so the complete bar's look is picked by which
     * method is called, and a recreated view shows none of them.
     */
    @OneExecution
    void setCompleteProgressBarErrorScheme();

    @OneExecution
    void setCompleteProgressBarWarningScheme();

    @OneExecution
    void setCompleteProgressBarSuccessScheme();

    /**
     * Levels are plain ints, and the interface sets no range, so any bounds belong to the
     * implementing view.
     */
    @OneExecution
    void setCompleteProgressBarLevel(int level);

    @OneExecution
    void setHostsProgressBarLevel(int level);

    @OneExecution
    void setGroupsProgressBarLevel(int level);

    @OneExecution
    void showHostsDashRingSuccess();

    @OneExecution
    void showInvitationsDashRingSuccess();

    @OneExecution
    void showGroupsDashRingSuccess();

    /**
     * Only the complete ring's success carries a date, as a Calendar, while its warning and error
     * carry nothing.
     */
    @OneExecution
    void showCompleteDashRingSuccess(Calendar trialExtendedUntil);

    @OneExecution
    void showCompleteDashRingWarning();

    @OneExecution
    void showCompleteDashRingError();

    @OneExecution
    void navigateToErrorDialog();

    @OneExecution
    void navigateBack();

    /**
     * Both closing dialogs receive the members count, and the success dialog also gets the added
     * days and the new end date.
     */
    @OneExecution
    void openTeamTrialExtensionRejectedDialog(int membersCount);

    @OneExecution
    void openTrialSuccessfullyExtendedDialog(int membersCount, int extendedDays, Calendar extendedUntilDate);
}
