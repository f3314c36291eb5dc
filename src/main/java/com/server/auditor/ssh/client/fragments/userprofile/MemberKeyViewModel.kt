package com.server.auditor.ssh.client.fragments.userprofile

import androidx.lifecycle.ViewModel

/** The team public keys screen's ViewModel; it holds nothing yet. */
class MemberKeyViewModel : ViewModel()
