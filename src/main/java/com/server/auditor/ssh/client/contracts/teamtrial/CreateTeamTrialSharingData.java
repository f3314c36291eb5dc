package com.server.auditor.ssh.client.contracts.teamtrial;

/** The inputs of a team-trial-via-sharing request, handed back on retry. */
public class CreateTeamTrialSharingData {
}
