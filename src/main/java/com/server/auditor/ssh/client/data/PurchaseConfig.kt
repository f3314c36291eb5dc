package com.server.auditor.ssh.client.data

/** The products that the app sells. */
class PurchaseConfig
