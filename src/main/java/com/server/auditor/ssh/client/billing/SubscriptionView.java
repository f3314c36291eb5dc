/*
 * View contract for the subscription screen, adding a closeDialog call that reaches a view only
 * once.
 */
package com.server.auditor.ssh.client.billing;

import moxy.viewstate.strategy.alias.OneExecution;

public interface SubscriptionView extends PlanOverviewView {
    @OneExecution
    void closeDialog();
}
