package com.server.auditor.ssh.client.billing

import com.server.auditor.ssh.client.purchase.PurchaseStore

/** Purchases through a [PurchaseStore]. */
class PurchaseInteractor(val purchaseStore: PurchaseStore)
