/*
 * View contract pairing a replayed setup call with a one-time call that finishes with a team id.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FinishSuccessView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void finishWithSuccess(long teamId);
}
