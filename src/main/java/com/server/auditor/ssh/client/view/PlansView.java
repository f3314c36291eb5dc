/*
 * Adds a once-only closeFlow command to the plan overview view contract.
 */
package com.server.auditor.ssh.client.view;

import moxy.viewstate.strategy.alias.OneExecution;

import com.server.auditor.ssh.client.billing.PlanOverviewView;

public interface PlansView extends PlanOverviewView {
    @OneExecution
    void closeFlow();
}
