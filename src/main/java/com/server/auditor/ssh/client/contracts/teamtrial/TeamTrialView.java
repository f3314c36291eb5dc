package com.server.auditor.ssh.client.contracts.teamtrial;

import com.server.auditor.ssh.client.features.teamtrial.group.model.ExistGroupData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * These annotations and the strategy classes used in TeamTrialViewState match one to one.
 * Changing one side alone makes replay behaviour differ from what this interface declares.
 */
public interface TeamTrialView extends MvpView {
    @OneExecution
    void navigateToCompanyDetailsScreen(String companyName, long companyId, String response , boolean aBoolean);
    @OneExecution
    void setGroupName(String groupName);
    @AddToEndSingle
    void initView();
    @OneExecution
    void navigateUp();
    @AddToEndSingle
    void setGroupCheckerImageVisibility(int visibility);
    @AddToEndSingle
    void formattingSubtitle();
    @AddToEndSingle
    void setExistGroupView(ExistGroupData data);
}
