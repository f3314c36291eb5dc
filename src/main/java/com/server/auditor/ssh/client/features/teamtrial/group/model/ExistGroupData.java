package com.server.auditor.ssh.client.features.teamtrial.group.model;

/** A group that already exists, as the team-trial screen shows it. */
public class ExistGroupData {
}
