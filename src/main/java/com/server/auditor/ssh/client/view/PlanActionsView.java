/*
 * Declares callbacks a plan or purchase screen can receive: enabling controls, progress and
 * loading, list and empty-state visibility, dialogs and messages, counters, item selection, and
 * finishing with success or failure.
 */
package com.server.auditor.ssh.client.view;

/**
 * The methods carry no strategy annotations and the interface extends no Moxy view type, so
 * nothing in it decides how calls are queued or replayed.
 */
public interface PlanActionsView {
    void setEnabled(boolean enabled);

    void hideProgress();

    void showProgress();

    void updateTitle(String title);

    void showError();

    void finish();

    void finishWithSuccess();

    void finishWithFail();

    void onSuccess();

    void showDialog(String title, String description, String noText);

    void setInsertEnabled(boolean enabled);

    void onError();

    void setCounters(int selected, int total);

    void showSuccess();

    void replacePurchaseButton();

    void replaceButtonByProgress();

    void selectItem(int position);

    void onSubscribeTrialError();

    void showRestoreRequiredAlert();

    void setButtonEnabled(boolean enabled);

    void showSkuDetailsError();

    void showSuccessMessage();

    void initViews();

    void initScrollView();

    void refresh();

    void showMessage(String message);

    void reset();

    void setSubmitEnabled(boolean enabled);

    void showList();

    void hideList();

    void setLoading(boolean loading);

    void showEmptyState();

    void hideEmptyState();

    void clearInput();

    void hideDialog();
}
