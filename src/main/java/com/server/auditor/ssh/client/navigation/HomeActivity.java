package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.utils.analytics.NewCryptoAnalyticsRepository;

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
        routeInAppMessages();
        if (savedInstanceState == null) {
            AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        }
    }

    /** Hands the in-app messages of each account sync to the message router. */
    private void routeInAppMessages() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        MessageActionRouter router = new MessageActionRouter(this, new NewCryptoAnalyticsRepository(),
                new NotificationForceActionInteractor(serviceLocator.getSharedPreferences()));
        serviceLocator.getInAppMessages().observe(this, messages -> {
            for (InAppMessage message : messages) {
                router.handleMessage(message);
            }
        });
    }
}
