package com.server.auditor.ssh.client.models

/** The drawer header that an account gets. */
sealed class AccountType

object NoAccountType : AccountType()

object PremiumAccountType : AccountType()

object TeamAccountType : AccountType()
