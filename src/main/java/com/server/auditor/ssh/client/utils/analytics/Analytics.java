/*
 * Keeps one shared instance. Every report method builds an event string, a fixed name plus the
 * argument's string form where there is one, and hands it to send. send appends the string to a
 * synchronized list and writes it to the log. getEvents returns that live list, not a copy.
 */
package com.server.auditor.ssh.client.utils.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service, which can't be had here: it logs each event and keeps the
 * list of events sent in this process.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    /**
     * Reports from several threads can append at once; code iterating the list from getEvents
     * still has to hold its lock.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public List<String> getEvents() {
        return events;
    }

    private void send(String event) {
        events.add(event);
        Log.i(TAG, event);
    }

    /**
     * Appends the source's toString, so an enum gives its constant name and null gives
     * "choose_plan_screen_shown null".
     */
    public void reportChoosePlanScreenShown(Object source) {
        send("choose_plan_screen_shown " + source);
    }

    public void sendTeamsPaywallEvent() {
        send("teams_paywall");
    }

    public void sendCopyInvitationLinkEvent(Feature.InviteLinkSource source) {
        send("copy_invitation_link " + source);
    }

    public void sendBuyNowButtonClickedEvent() {
        send("buy_now_clicked");
    }

    public void sendOpenPurchaseTeamSitePageEvent() {
        send("open_purchase_team_site_page");
    }

    public void sendOpenStripeSitePageEvent() {
        send("open_stripe_site_page");
    }

    public void sendTrialExpiredDialogShownEvent(int daysUntilExpiry) {
        send("trial_expired_dialog_shown " + daysUntilExpiry);
    }

    public void trackDeactivateTeamButtonClicked() {
        send("deactivate_team_clicked");
    }

    public void trackRequestTrialExtensionClicked() {
        send("request_trial_extension_clicked");
    }

    public void saveTrialExpiryState(String state) {
        send("trial_expiry_state " + state);
    }

    public void setExpiryState(String state) {
        send("expiry_state " + state);
    }
}
