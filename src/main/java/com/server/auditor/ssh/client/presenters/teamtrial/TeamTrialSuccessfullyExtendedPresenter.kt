package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.contracts.teamtrial.TrialSuccessfullyExtendedView

/**
 * The sheet that tells the trial was extended by [extendedDays]: confetti, then continue leads to
 * inviting colleagues while no member has joined ([membersCount] 0), else it ends the flow.
 */
class TeamTrialSuccessfullyExtendedPresenter(
    private val membersCount: Int,
    extendedDays: Int
) : BaseTeamTrialExpiredPresenter<TrialSuccessfullyExtendedView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.playConfettiAnimation()
    }

    fun onContinueButtonClicked() {
        if (membersCount == 0) {
            viewState.navigateToInviteColleaguesScreen()
        } else {
            viewState.closeFlow()
        }
    }
}
