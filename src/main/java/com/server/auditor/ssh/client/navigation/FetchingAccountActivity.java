package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

/**
 * Fetches the account (the account sync) and answers RESULT_OK once the server's account is no
 * longer expired, RESULT_CANCELED while it still is or when it could not be fetched.
 */
public class FetchingAccountActivity extends InAppNotificationRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetching_account);
        MutableLiveData<String> bulkAccountResult = ServiceLocator.getInstance().getBulkAccountResult();
        // The outcome of an earlier sync doesn't count.
        bulkAccountResult.setValue(SyncServiceHelper.PROCESSING);
        AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        bulkAccountResult.observe(this, this::onBulkAccountResult);
    }

    private void onBulkAccountResult(String result) {
        if (SyncServiceHelper.PROCESSING.equals(result)) {
            return;
        }
        String expiredScreenType = ServiceLocator.getInstance().getInsensitiveKeyValueRepository()
                .getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "");
        boolean active = SyncServiceHelper.SUCCESS.equals(result) && TextUtils.isEmpty(expiredScreenType);
        setResult(active ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
