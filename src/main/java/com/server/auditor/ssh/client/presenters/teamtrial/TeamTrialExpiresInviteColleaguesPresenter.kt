/*
 * Handles the invite-colleagues screen shown when a team trial expires: pressing the copy button
 * only records an analytics event, and Done closes the screen.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresInviteView
import com.server.auditor.ssh.client.utils.analytics.Analytics
import com.server.auditor.ssh.client.utils.analytics.Feature
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialExpiresInviteColleaguesPresenter :
    MvpPresenter<TeamTrialExpiresInviteView>() {

    fun onCopyInvitationLinkButtonPressed() {
        presenterScope.launch {
            // The link is not copied here; the event is tagged with the INVITE_COLLEAGUES source.
            Analytics.getInstance()
                .sendCopyInvitationLinkEvent(Feature.InviteLinkSource.INVITE_COLLEAGUES)
        }
    }

    fun onDoneButtonClicked() {
        presenterScope.launch { viewState.closeScreen() }
    }
}
