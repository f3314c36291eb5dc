/*
 * Declares the presenter contract for an account and plan screen: create hands it a
 * PlanActionsView, the other methods are void entry points for button presses, sync state and
 * service callbacks, and getUserAccountData is the one method that returns a value.
 */
package com.server.auditor.ssh.client.view;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.server.auditor.ssh.client.models.UserAccount;

public interface AccountPresenter {
    void create(PlanActionsView view);
    void onUpdateViews();
    void onReloadProcessRun(boolean run);
    void onBuyButtonVisibilityRequest();
    void onSyncKeysAndIdentitiesEnabled();

    void onServiceCallback(int type, Bundle data);
    void initSyncServiceHelper();

    void regainAccessButtonPressed();
    void manageLinkTitlePressed();
    void accountLinkTitlePressed();
    void onMonthlyBuyButtonClicked();
    void managePlanButtonPressed();
    void onYearlyBuyButtonClicked();
    void onThemeColorsRequested();
    void updateSyncStatusForTitle(boolean highlight);
    void refreshUserAccountData();

    /**
     * LiveData lets callers observe account changes with lifecycle awareness rather than reading a
     * single snapshot.
     */
    LiveData<UserAccount> getUserAccountData();
    void onLogoutButtonClicked();
    void onSyncButtonClicked();
    void onVerifyEmailButtonClicked();

    void onPositiveLogoutConfirmation();
    void onChangeUserButtonClicked();
    void onChange2faState();
    void onReloadDataButtonClicked();
    void onChangePasswordButtonClicked();
    void onIsSyncStateInit();
    void onImportDigitalOceanButtonClicked();
    void onImportAWSButtonClicked();
    void onRestoreSubscriptionsButtonClicked();
}
