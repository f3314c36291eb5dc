package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.widget.SyncWarningSheet;

/** The launcher: a toolbar and a drawer with a NavigationView. */
public class HomeActivity extends InAppNotificationRouterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        addSyncItem();
        if (savedInstanceState == null) {
            AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        }
    }

    /**
     * The toolbar's sync item: shown while the account's sync needs Pro (its Pro plan has ended or
     * it is on the free plan), it opens the sync warning. It is updated after each account sync.
     */
    private void addSyncItem() {
        addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.home_sync_plans, menu);
            }

            @Override
            public void onPrepareMenu(Menu menu) {
                InsensitiveKeyValueRepository settings =
                        ServiceLocator.getInstance().getInsensitiveKeyValueRepository();
                boolean syncNeedsPro =
                        !settings.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "").isEmpty()
                        || "free".equals(settings.getString(ServiceLocator.PLAN_KEY, null));
                menu.findItem(R.id.sync_item).setVisible(syncNeedsPro);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                if (item.getItemId() != R.id.sync_item) {
                    return false;
                }
                new SyncWarningSheet(getString(R.string.sync_needs_pro_title), item)
                        .show(getSupportFragmentManager(), "SyncWarningSheet");
                return true;
            }
        });
        ServiceLocator.getInstance().getBulkAccountResult()
                .observe(this, result -> invalidateOptionsMenu());
    }
}
