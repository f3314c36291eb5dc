package com.server.auditor.ssh.client.billing;

/** What the billing helper reports to the screen that made it. */
public interface BillingCallback {
    /** A purchase has completed. */
    void onProductPurchased();

    /** The connection to the app store has settled; prices may be read now. */
    void onBillingStateChanged();
}
