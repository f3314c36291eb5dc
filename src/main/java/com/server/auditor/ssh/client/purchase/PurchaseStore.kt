package com.server.auditor.ssh.client.purchase

import com.server.auditor.ssh.client.data.PurchaseProductInfo

/** The app store that sells the products; [isPurchaseAvailable] tells whether it can sell now. */
class PurchaseStore(val productInfo: PurchaseProductInfo, val isPurchaseAvailable: Boolean)
