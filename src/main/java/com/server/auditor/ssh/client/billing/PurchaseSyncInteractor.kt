package com.server.auditor.ssh.client.billing

import com.server.auditor.ssh.client.purchase.PurchaseStore

/** Syncs the purchases of a [PurchaseStore] with the server. */
class PurchaseSyncInteractor(val purchaseStore: PurchaseStore)
