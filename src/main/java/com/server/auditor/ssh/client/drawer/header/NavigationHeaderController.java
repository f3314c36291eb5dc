/*
 * Builds and drives the navigation drawer's header area: three alternative header views (no
 * account, premium, team) are added to a NavigationView, and at most one is visible at a time. The
 * constructor creates the headers, sizes them to the status-bar inset and wires the click
 * listeners. It then subscribes to notification and team-member LiveData with the hosting activity
 * as lifecycle owner. Callers choose the visible header by passing a UserAccount to
 * setUserAccount, which maps the account to an account type and fills in the email and team name
 * from ServiceLocator. Team-member updates refresh the team header's online list and team name
 * whichever header is visible.
 */
package com.server.auditor.ssh.client.drawer.header;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.app.AppHolder;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.models.AccountType;
import com.server.auditor.ssh.client.models.LocalAccount;
import com.server.auditor.ssh.client.models.SyncedAccount;
import com.server.auditor.ssh.client.models.LocalOnlyAccount;
import com.server.auditor.ssh.client.models.TrialAccount;
import com.server.auditor.ssh.client.models.ExpiredAccount;
import com.server.auditor.ssh.client.models.TeamInvite;
import com.server.auditor.ssh.client.models.TeamAccount;
import com.server.auditor.ssh.client.models.RevokedTeamAccount;
import com.server.auditor.ssh.client.models.NamedAccount;
import com.server.auditor.ssh.client.models.NoAccount;
import com.server.auditor.ssh.client.models.UserAccount;
import com.server.auditor.ssh.client.models.NoAccountType;
import com.server.auditor.ssh.client.models.PremiumAccountType;
import com.server.auditor.ssh.client.models.TeamAccountType;
import com.server.auditor.ssh.client.models.FeatureAccount;
import com.server.auditor.ssh.client.navigation.NotificationsInteractor;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.interactors.teams.TeamInteractor;
import com.server.auditor.ssh.client.models.teams.TeamMember;
import com.server.auditor.ssh.client.utils.DeviceFeatures;
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader;
import com.server.auditor.ssh.client.widget.PremiumMenuHeader;
import com.server.auditor.ssh.client.widget.TeamMenuHeader;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class NavigationHeaderController {

    public static final Companion Companion = new Companion();

    /**
     * Source of the team-members LiveData and target of the initial team refresh, taken from the
     * App singleton once at construction.
     */
    private final TeamInteractor teamInteractor;
    /**
     * Read once at construction; it decides whether a FeatureAccount gets the team header or the
     * premium header.
     */
    private final boolean featureEnabled;
    /**
     * The three headers stay null until the constructor passes its activity and lifecycle checks,
     * and every later method uses them without a null check.
     */
    private NoAccountMenuHeader noAccountMenuHeader;
    private PremiumMenuHeader premiumMenuHeader;
    private TeamMenuHeader teamMenuHeader;
    /**
     * Assigned after the headers are set up and before observation starts, since
     * observeNotifications dereferences it.
     */
    private NotificationsInteractor notificationsInteractor;

    public NavigationHeaderController(
            View parentHeaderView,
            NavigationView navigationView,
            View.OnClickListener onClickListener,
            View.OnClickListener onWhoIsInTeamClickListener,
            View.OnClickListener onNoAccountClickListener,
            View.OnClickListener onBellClickListener
    ) {
        // Kotlin-style null checks; each one throws, naming the parameter, when a view or listener
        // is missing.
        Intrinsics.checkNotNullParameter(parentHeaderView, "parentHeaderView");
        Intrinsics.checkNotNullParameter(navigationView, "navigationView");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        Intrinsics.checkNotNullParameter(onWhoIsInTeamClickListener, "onWhoIsInTeamClickListener");
        Intrinsics.checkNotNullParameter(onNoAccountClickListener, "onNoAccountClickListener");
        Intrinsics.checkNotNullParameter(onBellClickListener, "onBellClickListener");
        App app = App.instance;
        teamInteractor = app.getTeamInteractor();
        featureEnabled = new DeviceFeatures().isFeatureEnabled();
        Context context = navigationView.getContext();
        // Headers are built only when the drawer lives in an AppCompatActivity; otherwise the
        // constructor returns with the header fields null and nothing observed.
        if (!(context instanceof AppCompatActivity)) return;
        AppCompatActivity activity = (AppCompatActivity) context;
        // INITIALIZED is the lowest state above DESTROYED, so this check rejects only an activity
        // that is already destroyed.
        if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) return;
        noAccountMenuHeader = new NoAccountMenuHeader(context);
        premiumMenuHeader = new PremiumMenuHeader(context);
        teamMenuHeader = new TeamMenuHeader(context);
        // On API 30 and above the status bar height comes straight from the current window
        // metrics, ignoring visibility, so it is the same whether or not the bar is shown; a
        // 72-pixel inset gives each header a content height of 72.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int top = activity.getWindow().getWindowManager().getCurrentWindowMetrics().getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top;
            noAccountMenuHeader.setContentHeight(top);
            premiumMenuHeader.setContentHeight(top);
            teamMenuHeader.setContentHeight(top);
        } else {
            // Older versions have no window metrics API, so the height is applied whenever insets
            // are dispatched to the parent header view, and the insets are returned unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(parentHeaderView, (v, insets) -> {
                int top = insets.getSystemWindowInsetTop();
                noAccountMenuHeader.setContentHeight(top);
                premiumMenuHeader.setContentHeight(top);
                teamMenuHeader.setContentHeight(top);

                return insets;
            });
        }
        // All three headers are added and then hidden until setUserAccount picks one; the order of
        // addition fixes their order in the header area.
        navigationView.addHeaderView(noAccountMenuHeader);
        navigationView.addHeaderView(premiumMenuHeader);
        navigationView.addHeaderView(teamMenuHeader);
        premiumMenuHeader.setVisibility(View.GONE);
        noAccountMenuHeader.setVisibility(View.GONE);
        teamMenuHeader.setVisibility(View.GONE);

        // The premium and team headers share the general click listener, only the no-account
        // header gets its own, and only the team header gets the who-is-in-team action; every
        // header shares the bell listener.
        premiumMenuHeader.setOnClickListener(onClickListener);
        premiumMenuHeader.setOnBellClickListener(onBellClickListener);
        noAccountMenuHeader.setOnClickListener(onNoAccountClickListener);
        noAccountMenuHeader.setOnBellClickListener(onBellClickListener);
        teamMenuHeader.setOnClickListener(onClickListener);
        teamMenuHeader.setOnTeamClickListener(onWhoIsInTeamClickListener);
        teamMenuHeader.setOnBellClickListener(onBellClickListener);
        // Must be set before observeData, because observing notifications reads this field.
        notificationsInteractor = app.getNotificationsInteractor();
        observeData(activity);
        // Observers are registered first, so a member list the interactor publishes after this
        // refresh and request is received by updateTeamMembers.
        if (ServiceLocator.getInstance().hasTeam()) {
            teamInteractor.updateTeam(ServiceLocator.getInstance().getTeamInfo());
            AppHolder.getInstance().getRequestHelper().requestTeamMembersList();
        }
    }

    /**
     * When the notifications feature is off, all bells are hidden and the dot type is left as it
     * was, whatever dot type arrives.
     */
    private void updateBells(String dotType) {
        if (!App.instance.getNotificationsFeature().isEnabled()) {
            premiumMenuHeader.hideBell();
            teamMenuHeader.hideBell();
            noAccountMenuHeader.hideBell();
        } else {
            // When enabled, every bell is shown and given the same dot type, so all three headers
            // stay in step even though only one is visible.
            premiumMenuHeader.showBell();
            teamMenuHeader.showBell();
            noAccountMenuHeader.showBell();
            teamMenuHeader.setDotType(dotType);
            premiumMenuHeader.setDotType(dotType);
            noAccountMenuHeader.setDotType(dotType);
        }
    }

    private void observeNotifications(LifecycleOwner owner) {
        // LiveData calls this on each new state while the owner is active, so the bells follow the
        // latest state.
        notificationsInteractor.getNotificationState().observe(owner, state -> {
            //noinspection ConstantConditions
            updateBells(state.getDotType());
        });
    }

    private void observeData(LifecycleOwner owner) {
        observeNotifications(owner);
        observeTeamMembers(owner);
    }

    private void observeTeamMembers(LifecycleOwner owner) {
        teamInteractor.getTeamMembers().observe(owner, teamMembers -> {
            updateTeamMembers(teamMembers);
        });
    }

    /**
     * Shared zero-length fallback for when no team name bytes are stored; it decodes to an empty
     * team name.
     */
    private static final byte[] emptyBytes = new byte[0];

    /**
     * Maps each concrete account class to one of three header kinds, testing in this order, and
     * the first match wins. A NamedAccount with team name "Ops" gives the team type, and one with
     * an empty name gives the premium type. Any other UserAccount throws
     * NoWhenBranchMatchedException.
     */
    private AccountType resolveAccountType(UserAccount userAccount) {
        if (userAccount instanceof SyncedAccount) {
            return PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof NoAccount) {
            return NoAccountType.INSTANCE;
        } else if (userAccount instanceof LocalAccount) {
            return PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof LocalOnlyAccount) {
            return PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof NamedAccount) {
            if (((NamedAccount) userAccount).getTeamName().length() > 0) {
                return TeamAccountType.INSTANCE;
            } else {
                return PremiumAccountType.INSTANCE;
            }
        } else if (userAccount instanceof TeamInvite) {
            return TeamAccountType.INSTANCE;
        } else if (userAccount instanceof TeamAccount) {
            return TeamAccountType.INSTANCE;
        } else if (userAccount instanceof TrialAccount) {
            return PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof ExpiredAccount) {
            return PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof FeatureAccount) {
            // Only this branch depends on device state: a FeatureAccount shows the team header
            // when featureEnabled was true at construction.
            return featureEnabled ? TeamAccountType.INSTANCE : PremiumAccountType.INSTANCE;
        } else if (userAccount instanceof RevokedTeamAccount) {
            return TeamAccountType.INSTANCE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each show method makes its own header visible and hides the other two, so the last one
     * called decides the single visible header.
     */
    private void showNoAccountHeader() {
        noAccountMenuHeader.setVisibility(View.VISIBLE);
        teamMenuHeader.setVisibility(View.GONE);
        premiumMenuHeader.setVisibility(View.GONE);
    }

    private void showPremiumHeader() {
        premiumMenuHeader.setVisibility(View.VISIBLE);
        noAccountMenuHeader.setVisibility(View.GONE);
        teamMenuHeader.setVisibility(View.GONE);
    }

    private void showTeamHeader() {
        teamMenuHeader.setVisibility(View.VISIBLE);
        premiumMenuHeader.setVisibility(View.GONE);
        noAccountMenuHeader.setVisibility(View.GONE);
    }

    /**
     * Switches the visible header, then fills it. The premium and team headers get the email from
     * the stored API key's username, and the team header also gets the stored team name. When no
     * API key is stored, the email is not set.
     */
    private void updateHeaderForAccount(UserAccount userAccount) {
        AccountType accountType = resolveAccountType(userAccount);
        if (accountType instanceof NoAccountType) {
            showNoAccountHeader();
        } else if (accountType instanceof PremiumAccountType) {
            showPremiumHeader();
            ApiKey key = ServiceLocator.getInstance().getApiKey();
            if (key != null) {
                premiumMenuHeader.setEmail(key.getUsername());
            }
        } else if (accountType instanceof TeamAccountType) {
            showTeamHeader();
            ApiKey key = ServiceLocator.getInstance().getApiKey();
            if (key != null) {
                teamMenuHeader.setEmail(key.getUsername());
            }
            // The team name is stored as raw bytes and decoded as UTF-8; a null value falls back
            // to emptyBytes, giving an empty name.
            byte[] bytes = ServiceLocator.getInstance().getTeamInfoNameLazy();
            if (bytes == null) {
                bytes = emptyBytes;
            }
            String teamName = new String(bytes, Charsets.UTF_8);
            teamMenuHeader.setTeamName(teamName);
            teamMenuHeader.showTeamOnline();
        }
    }

    /**
     * Copies the incoming list so the loop works on a snapshot, then turns each member into a
     * widget item in the incoming order. The team name is refreshed here as well, so the team
     * header has a current name and online list even before any setUserAccount call.
     */
    private void updateTeamMembers(List<TeamMember> teamMemberList) {
        List<TeamMember> membersList = new ArrayList<>(teamMemberList);
        ArrayList<TeamOnlineWidget.MemberItem> uiTeamMembers = new ArrayList<>();

        for (TeamMember member : membersList) {
            long id = member.getId();
            String name = member.getName();
            boolean isOnline = member.isOnline();
            Uri avatar = member.getAvatar();
            // The item takes id as its last argument, unlike the order of the reads above.
            uiTeamMembers.add(new TeamOnlineWidget.MemberItem(name, isOnline, avatar, id));
        }

        teamMenuHeader.setOnlineList(uiTeamMembers);
        byte[] bytes = ServiceLocator.getInstance().getTeamInfoNameLazy();
        if (bytes == null) {
            bytes = emptyBytes;
        }
        teamMenuHeader.setTeamName(new String(bytes, Charsets.UTF_8));
        teamMenuHeader.showTeamOnline();
    }

    /**
     * Public entry point for switching headers; the account must not be null, and construction
     * must have set up the headers.
     */
    public final void setUserAccount(UserAccount userAccount) {
        Intrinsics.checkNotNullParameter(userAccount, "userAccount");
        updateHeaderForAccount(userAccount);
    }

    public static final class Companion {
        private Companion() {}
    }
}
