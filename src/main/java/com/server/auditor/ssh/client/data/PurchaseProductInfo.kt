package com.server.auditor.ssh.client.data

/** The products of a [PurchaseConfig]. */
class PurchaseProductInfo(val purchaseConfig: PurchaseConfig)
