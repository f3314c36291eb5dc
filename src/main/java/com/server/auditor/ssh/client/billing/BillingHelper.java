package com.server.auditor.ssh.client.billing;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for Google Play Billing, which can't be had here. It answers as an install that has
 * bought nothing and whose store never gets ready: no purchase token, no purchased sku, no prices;
 * purchases and restores do nothing, and it never reports a purchase. {@link #bind} registers the
 * screen's EventBus subscriber and reports the settled (unavailable) billing state once.
 */
public class BillingHelper {

    /** Receives {@link SubscriptionRestoredEvent}s on EventBus while bound. */
    public interface SubscriptionListener {
        void onSubscriptionUpdated(SubscriptionRestoredEvent event);
    }

    /** A product's price as the store gives it. */
    public interface ProductPrice {
        String getCurrencySymbol();

        double getPrice();
    }

    private final BillingCallback callback;

    public BillingHelper(FragmentActivity activity, BillingCallback callback) {
        this.callback = callback;
    }

    public boolean isReady() {
        return false;
    }

    public String getPurchaseToken() {
        return null;
    }

    public String getPurchasedSku() {
        return "";
    }

    /** The store's price text for the sku; none without a store. */
    public String getSkuPrice(String sku) {
        return null;
    }

    public ProductPrice getProductPrice(String sku) {
        throw new IllegalStateException("no price for " + sku + ": billing is not available");
    }

    public void purchase(String sku, AnalyticsEvents.PurchaseScreen screen) {
    }

    public void restoreLegacySubscription() {
    }

    /** The store's answer to a purchase screen; none without a store. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void bind(SubscriptionListener listener) {
        EventBus.getDefault().register(listener);
        callback.onBillingStateChanged();
    }

    public void unbind(SubscriptionListener listener) {
        EventBus.getDefault().unregister(listener);
    }
}
