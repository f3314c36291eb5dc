package com.server.auditor.ssh.client.interactors.teams;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.server.auditor.ssh.client.models.teams.TeamMember;
import com.server.auditor.ssh.client.synchronization.api.models.TeamInfo;

import java.util.Collections;
import java.util.List;

/** Keeps the account's team and its member list, which the server's answer fills. */
public class TeamInteractor {

    private final MutableLiveData<List<TeamMember>> teamMembers = new MutableLiveData<>();
    private TeamInfo team;

    /** A different team than the one held drops the members of the old one. */
    public void updateTeam(TeamInfo team) {
        if (this.team != null && (team == null || team.getId() != this.team.getId())) {
            teamMembers.postValue(Collections.emptyList());
        }
        this.team = team;
    }

    public void setTeamMembers(List<TeamMember> members) {
        teamMembers.postValue(members);
    }

    public LiveData<List<TeamMember>> getTeamMembers() {
        return teamMembers;
    }
}
