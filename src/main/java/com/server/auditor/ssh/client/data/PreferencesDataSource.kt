package com.server.auditor.ssh.client.data

/** Purchase settings kept by the app, for a [PurchaseConfig]. */
class PreferencesDataSource(val purchaseConfig: PurchaseConfig)
