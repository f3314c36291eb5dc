package com.server.auditor.ssh.client.models

// The kinds of UserAccount that the drawer header tells apart.

class NoAccount : UserAccount()

class SyncedAccount : UserAccount()

class LocalAccount : UserAccount()

class LocalOnlyAccount : UserAccount()

class NamedAccount(val teamName: String) : UserAccount()

class TeamInvite : UserAccount()

class TeamAccount : UserAccount()

class TrialAccount : UserAccount()

class ExpiredAccount : UserAccount()

class FeatureAccount : UserAccount()

class RevokedTeamAccount : UserAccount()
