package com.server.auditor.ssh.client.synchronization

/** Posted on EventBus when the app store restores or changes the account's subscription. */
class SubscriptionRestoredEvent
