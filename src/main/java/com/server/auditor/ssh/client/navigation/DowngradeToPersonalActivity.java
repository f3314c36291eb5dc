/*
 * onCreate wires the retry and close buttons and back press to DowngradeToPersonalViewModel and
 * then hands this view to it. From then on the view model drives the screen through the MainView
 * methods. Progress, offline and Oops are passed to the view model as actions to run, while
 * success and close act at once. Each state is drawn by show, which sets the message and toggles
 * the spinner and both buttons.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.teamtrial.DowngradeToPersonalContract;
import com.server.auditor.ssh.client.presenters.teamtrial.DowngradeToPersonalViewModel;

/**
 * Deactivates the team trial, turning the account personal; answers RESULT_OK once it did.
 * Shows in turn its progress, success, offline and Oops views.
 */
public class DowngradeToPersonalActivity extends InAppNotificationRouterActivity
        implements DowngradeToPersonalContract.MainView {

    private DowngradeToPersonalViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downgrade_to_personal);
        viewModel = new ViewModelProvider(this).get(DowngradeToPersonalViewModel.class);
        findViewById(R.id.downgrade_retry_button).setOnClickListener(v -> viewModel.onRetryClicked());
        findViewById(R.id.downgrade_close_button).setOnClickListener(v -> viewModel.onCloseButtonClicked());
        // Enabled from the start, so back never finishes the activity by default; the view model
        // decides what happens.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewModel.onBackPressed();
            }
        });
        // Last, so every handler is set before the view model gets this view.
        viewModel.onCreate(this);
    }

    @Override
    public void showProgress() {
        viewModel.onProgressViewCreated(() -> show(R.string.downgrade_progress_chooseplan, true, false));
    }

    @Override
    public void showOffline() {
        viewModel.onOfflineViewCreated(() -> show(R.string.downgrade_offline_chooseplan, false, true));
    }

    @Override
    public void showOops() {
        viewModel.onOopsViewCreated(() -> show(R.string.downgrade_oops_chooseplan, false, true));
    }

    @Override
    public void showSuccess() {
        // Set before anything closes the activity, so the caller gets RESULT_OK however the
        // activity is finished afterwards.
        setResult(RESULT_OK);
        show(R.string.downgrade_success_chooseplan, false, false);
    }

    @Override
    public void close() {
        finish();
    }

    private void show(@StringRes int message, boolean inProgress, boolean canRetry) {
        ((TextView) findViewById(R.id.downgrade_message)).setText(message);
        findViewById(R.id.downgrade_progress).setVisibility(inProgress ? View.VISIBLE : View.GONE);
        findViewById(R.id.downgrade_retry_button).setVisibility(canRetry ? View.VISIBLE : View.GONE);
        // Progress shows only the spinner; offline and Oops show retry and close; success shows
        // only close.
        findViewById(R.id.downgrade_close_button).setVisibility(inProgress ? View.GONE : View.VISIBLE);
    }
}
