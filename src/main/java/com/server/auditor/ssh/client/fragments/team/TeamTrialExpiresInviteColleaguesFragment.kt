/*
 * Shows the team invitation link taken from ServiceLocator and copies it to the clipboard as plain
 * text. Copy and done presses are reported to a Moxy presenter, which answers through closeScreen.
 * The link is read once per view creation, so the copied text always matches the text on screen.
 */
package com.server.auditor.ssh.client.fragments.team

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.binding.TeamTrialExpiresInviteColleaguesBinding
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresInviteView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExpiresInviteColleaguesPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Invites colleagues into the team: shows the team's invitation link and copies it. */
class TeamTrialExpiresInviteColleaguesFragment : MvpAppCompatFragment(), TeamTrialExpiresInviteView {

    private val presenter by moxyPresenter { TeamTrialExpiresInviteColleaguesPresenter() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = TeamTrialExpiresInviteColleaguesBinding.inflate(inflater, container, false)
        // The link is read once here. A later change to it shows only when the view is created
        // again.
        val invitationLink = ServiceLocator.getInstance().teamInvitationLink
        binding.invitationLink.text = invitationLink
        binding.copyLinkButton.setOnClickListener {
            // The label is only a description of the clip; the copied text is the link itself.
            requireContext().getSystemService(ClipboardManager::class.java).setPrimaryClip(
                ClipData.newPlainText(getString(R.string.team_trial_invitation_link), invitationLink)
            )
            // The presenter hears of the copy only after the clip is in place.
            presenter.onCopyInvitationLinkButtonPressed()
        }
        binding.doneButton.setOnClickListener { presenter.onDoneButtonClicked() }
        return binding.root
    }

    override fun closeScreen() {
        // This finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }
}
