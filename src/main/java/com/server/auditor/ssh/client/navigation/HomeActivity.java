/*
 * The launcher sets up the drawer toggle and then several areas that follow ServiceLocator's
 * account-sync result: the toolbar sync item, the drawer header with the Pro promotion and the
 * pull-to-refresh spinner. On a successful sync it also updates the chosen host's label, the
 * expired-screen gate, team members and notifications. In-app messages arrive through their own
 * LiveData and go to MessageActionRouter. Host selection lives in a NavHostFragment kept under a
 * tag, and the start destination's SavedStateHandle carries the chosen host id that sets the
 * toolbar subtitle. Screens opened over the content replace that nav host on the back stack, so
 * the title and menu are refreshed on each back-stack change.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.InsensitiveKeyValueRepository;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.billing.ScreenTitleSource;
import com.server.auditor.ssh.client.drawer.header.NavigationHeaderController;
import com.server.auditor.ssh.client.fragments.sshkeys.CreateBiometricSshKeyFragment;
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.NoAccount;
import com.server.auditor.ssh.client.models.SyncedAccount;
import com.server.auditor.ssh.client.models.TeamAccount;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.navigation.auth.Registration;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.utils.analytics.NewCryptoAnalyticsRepository;
import com.server.auditor.ssh.client.widget.PremiumPlanNavPromotion;
import com.server.auditor.ssh.client.widget.SwipeRefreshStylesKt;
import com.server.auditor.ssh.client.widget.SyncWarningSheet;

/** The launcher: a toolbar and a drawer with a NavigationView. */
public class HomeActivity extends InAppNotificationRouterActivity {

    /**
     * Lets setUpHostSelection find the nav host the fragment manager restored after recreation
     * instead of adding a second one.
     */
    private static final String HOSTS_NAV_HOST_TAG = "hosts_nav_host";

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
        // Draws the drawer indicator to match the drawer's current open or closed state.
        toggle.syncState();
        routeInAppMessages();
        addSyncItem();
        // Its sync-result observer reads chosenHostId, which setUpHostSelection assigns below.
        // This holds because LiveData delivers to an observer only once the activity is started,
        // after onCreate returns.
        setUpAccountViews(drawerLayout);
        // Opening or popping a screen over the content changes which fragment fills the frame, so
        // the toolbar title and the sync item's visibility are recomputed.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            showContentTitle();
            invalidateOptionsMenu();
        });
        // Only on a fresh start, so recreating the activity does not sync again; pull-to-refresh
        // can start later syncs.
        if (savedInstanceState == null) {
            AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        }
        setUpHostSelection();
        findViewById(R.id.floating_action_button)
                .setOnClickListener(v -> showOverContent(new CreateBiometricSshKeyFragment()));
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                showExpiredScreenIfNeeded();
            }
        });
    }

    /**
     * The content's navigation host, a drawer item that opens the host selection (leaving out the
     * host already chosen) and the chosen host's name as the toolbar's subtitle.
     */
    private void setUpHostSelection() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        NavHostFragment navHost = (NavHostFragment) fragmentManager.findFragmentByTag(HOSTS_NAV_HOST_TAG);
        // commitNow adds the nav host synchronously, so its NavController exists for the next
        // lines. As the primary navigation fragment, it gets system back before the activity.
        if (navHost == null) {
            navHost = NavHostFragment.create(R.navigation.home_hosts);
            fragmentManager.beginTransaction().add(R.id.content_frame, navHost, HOSTS_NAV_HOST_TAG)
                    .setPrimaryNavigationFragment(navHost).commitNow();
        }
        NavController navController = navHost.getNavController();
        // The start destination's SavedStateHandle survives recreation, so observing it restores
        // the subtitle; any screen that writes liveDataHostId into this entry changes the chosen
        // host.
        chosenHostId = navController.getBackStackEntry(R.id.home_start_hosts)
                .getSavedStateHandle().getLiveData("liveDataHostId");
        chosenHostId.observe(this, this::showChosenHost);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        navigationView.getMenu().add(Menu.NONE, R.id.host_selection, Menu.NONE, R.string.choose_host)
                .setOnMenuItemClickListener(item -> {
                    drawerLayout.closeDrawers();
                    Long chosen = chosenHostId.getValue();
                    // E.g. a chosen 42 sends [42]; null or -1 send [].
                    long[] filtered = chosen == null || chosen == -1 ? new long[0] : new long[]{chosen};
                    // Single top, so using the drawer item while host selection is on top does not
                    // stack another copy.
                    navController.navigate(R.id.host_selection, new HostSelectionArgs(filtered).toBundle(),
                            new NavOptions.Builder().setLaunchSingleTop(true).build());
                    return true;
                });
    }

    /**
     * Assigned in setUpHostSelection; the drawer item and the sync-result handler read it.
     */
    private MutableLiveData<Long> chosenHostId;

    private void showChosenHost(Long hostId) {
        // -1 clears the subtitle, and so does an id for which getItemByLocalId yields null. The
        // label is read afresh each time, which is why a successful sync calls this again.
        Host host = hostId == -1 ? null : AppHolder.getInstance().getHostDBAdapter().getItemByLocalId(hostId);
        getSupportActionBar().setSubtitle(host == null ? null : host.getLabel());
    }

    /** Hands the in-app messages of each account sync to the message router. */
    private void routeInAppMessages() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        MessageActionRouter router = new MessageActionRouter(this, new NewCryptoAnalyticsRepository(),
                new NotificationForceActionInteractor(serviceLocator.getSharedPreferences()));
        // Routes each message of an emitted list in list order.
        serviceLocator.getInAppMessages().observe(this, messages -> {
            for (InAppMessage message : messages) {
                router.handleMessage(message);
            }
        });
    }

    /**
     * The toolbar's sync item: shown over the launcher's own content while a signed-in account has
     * no Pro, it opens the sync warning. It is updated after each account sync.
     */
    private void addSyncItem() {
        addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.home_sync_plans, menu);
            }

            @Override
            public void onPrepareMenu(Menu menu) {
                // The nav host in the frame means the launcher's own content, and a screen opened
                // by showOverContent hides the item. E.g. a signed-in account on the free plan
                // sees it only on the launcher content.
                boolean launcherContent = getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame) instanceof NavHostFragment;
                menu.findItem(R.id.sync_item).setVisible(launcherContent
                        && ServiceLocator.getInstance().isLoggedIn() && !hasPro());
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
        // onPrepareMenu reads the account state only when the menu is rebuilt, so every sync
        // result invalidates it.
        ServiceLocator.getInstance().getBulkAccountResult()
                .observe(this, result -> invalidateOptionsMenu());
    }

    // The expired-subscription gate: on each resume (once the activity is RESUMED), and once an
    // account sync has stored the type

    private void showExpiredScreenIfNeeded() {
        ExpiredSubscriptionHandlerKt.showExpiredScreenIfNeeded(this,
                ServiceLocator.getInstance().getInsensitiveKeyValueRepository());
    }

    // Keys: the menu opens the biometric key screen over the content, which titles the toolbar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_keys, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.create_biometric_ssh_key_keys) {
            return super.onOptionsItemSelected(item);
        }
        showOverContent(new CreateBiometricSshKeyFragment());
        return true;
    }

    /** Opens a screen over the launcher's content; back returns to the content. */
    private void showOverContent(Fragment screen) {
        // Replaces whatever fills the content frame and records the step, so back pops it and the
        // previous content returns; the back-stack listener then retitles the toolbar.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, screen)
                .addToBackStack(null).commit();
    }

    private void showContentTitle() {
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A screen implementing ScreenTitleSource names its own title; any other content, the nav
        // host included, shows the app name.
        setTitle(content instanceof ScreenTitleSource ? ((ScreenTitleSource) content).getTitleRes() : R.string.app_name);
    }

    // Drawer header, Pro promotion and pull-to-refresh, following the account sync

    private NavigationHeaderController navigationHeaderController;
    private PremiumPlanNavPromotion premiumPlanNavPromotion;
    private SwipeRefreshLayout swipeRefreshLayout;

    private void setUpAccountViews(DrawerLayout drawerLayout) {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // Of the four listeners, the first opens UserProfileActivity and the third closes the
        // drawer and shows Registration over the content; the second and fourth do nothing.
        navigationHeaderController = new NavigationHeaderController(drawerLayout, navigationView,
                v -> startActivity(new Intent(this, UserProfileActivity.class)), v -> { }, v -> {
                    drawerLayout.closeDrawers();
                    showOverContent(new Registration());
                }, v -> { });
        premiumPlanNavPromotion = findViewById(R.id.premium_plan_nav_promotion);
        premiumPlanNavPromotion.setText(getText(R.string.premium_plan_nav_promotion_drawer));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        SwipeRefreshStylesKt.applySwipeColors(swipeRefreshLayout);
        // A pull only starts the sync; the spinner then follows the sync result in
        // onAccountSyncResult.
        swipeRefreshLayout.setOnRefreshListener(
                () -> AppHolder.getInstance().getSyncServiceHelper().startProfileAndBulkSync());
        // Draws the header and promotion at once from the stored state, before any sync result is
        // delivered.
        showAccount();
        ServiceLocator.getInstance().getBulkAccountResult().observe(this, this::onAccountSyncResult);
    }

    private void onAccountSyncResult(String result) {
        // The spinner shows exactly while the result is PROCESSING, whichever code started the
        // sync.
        swipeRefreshLayout.setRefreshing(SyncServiceHelper.PROCESSING.equals(result));
        if (SyncServiceHelper.PROCESSING.equals(result)) {
            return;
        }
        showAccount();
        if (SyncServiceHelper.SUCCESS.equals(result)) {
            // The id stays null until a host is chosen, and showChosenHost compares it with -1,
            // which would fail on a null Long.
            if (chosenHostId.getValue() != null) {
                showChosenHost(chosenHostId.getValue());
            }
            showExpiredScreenIfNeeded();
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            // updateTeam posts an empty member list when the team id differs from the one held,
            // before the new members are requested. Notifications are requested after every
            // successful sync, with or without a team.
            if (serviceLocator.hasTeam()) {
                App.instance.getTeamInteractor().updateTeam(serviceLocator.getTeamInfo());
                AppHolder.getInstance().getRequestHelper().requestTeamMembersList();
            }
            AppHolder.getInstance().getRequestHelper().requestNotifications();
        }
    }

    private void showAccount() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // Signed out gives NoAccount, a team gives TeamAccount, and any other signed-in state
        // gives SyncedAccount.
        UserAccount account = !serviceLocator.isLoggedIn() ? new NoAccount()
                : serviceLocator.hasTeam() ? new TeamAccount() : new SyncedAccount();
        navigationHeaderController.setUserAccount(account);
        // Shown whenever hasPro is false, which includes being signed out.
        premiumPlanNavPromotion.setVisibility(hasPro() ? View.GONE : View.VISIBLE);
    }

    /** Pro: a signed-in account whose Pro plan has neither ended nor been left for the free plan. */
    private static boolean hasPro() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        InsensitiveKeyValueRepository settings = serviceLocator.getInsensitiveKeyValueRepository();
        // Pro needs sign-in, no stored expired-screen type and a plan other than "free"; a plan
        // that was never stored reads as null and passes. E.g. signed in, no type and plan null
        // gives true; plan "free" gives false.
        return serviceLocator.isLoggedIn()
                && settings.getString(ServiceLocator.EXPIRED_SCREEN_TYPE_KEY, "").isEmpty()
                && !"free".equals(settings.getString(ServiceLocator.PLAN_KEY, null));
    }
}
