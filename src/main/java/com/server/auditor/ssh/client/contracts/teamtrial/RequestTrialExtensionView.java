package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Every method is one-execution. Each call reaches a view once and none is replayed after the view
 * is recreated, so values such as visibility, counters or the date range are not restored
 * automatically.
 */
public interface RequestTrialExtensionView extends CloseableInitView {
    @OneExecution
    void setStepIndex(int index);

    @OneExecution
    void setPricingVisible(boolean visible);

    @OneExecution
    void setDateRange(int minValue, int maxValue, Calendar calendar);

    @OneExecution
    void setCounterValue(int value);

    @OneExecution
    void setTrialBadgeVisible(boolean visible);

    @OneExecution
    void setProgressValue(int progress);

    @OneExecution
    void setDeactivateEnabled(boolean enabled);

    @OneExecution
    void setTitleResId(int resId);

    @OneExecution
    void resetForm();

    @OneExecution
    void setTabIndex(int index);

    @OneExecution
    void setHintVisible(boolean visible);

    @OneExecution
    void showErrorDialog();

    @OneExecution
    void setCancelEnabled(boolean enabled);

    @OneExecution
    void setLoadingVisible(boolean visible);

    @OneExecution
    void closeScreen();

    @OneExecution
    void showTrialExpired();

    @OneExecution
    void setStartDate(Calendar calendar);

    @OneExecution
    void setSpinnerVisible(boolean visible);

    @OneExecution
    void showRetryDialog();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void showConfirmDialog();

    @OneExecution
    void setDescriptionVisible(boolean visible);

    @OneExecution
    void setAutoRenewChecked(boolean checked);

    @OneExecution
    void setMessageResId(int resId);

    @OneExecution
    void hideLoading();

    @OneExecution
    void showEmptyState();

    @OneExecution
    void setSwitchChecked(boolean checked);

    @OneExecution
    void setImageResId(int resId);

    @OneExecution
    void showSuccessMessage();

    @OneExecution
    void setNextButtonEnabled(boolean enabled);
}
