/*
 * Each view method wraps its call in a command and hands it to viewCommands before applying it. It
 * then calls the method on every attached view and reports the command applied. All three commands
 * use OneExecutionStateStrategy. A command issued while no view is attached stays queued and is
 * replayed on the next attach; one that reached the views is dropped and not repeated after
 * recreation.
 */
package com.server.auditor.ssh.client.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Forwards ExpiredSubscriptionStartView calls to attached views and queues them as commands. */
public class ExpiredSubscriptionStartViewState extends MvpViewState<ExpiredSubscriptionStartView>
        implements ExpiredSubscriptionStartView {
    @Override
    public void finishScreen() {
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        // Queued before the view check, so a call made while no view is attached is not lost.
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) {
            // Returning here skips afterApply, which keeps the command queued for the next view.
            return;
        }

        for (ExpiredSubscriptionStartView view : views) {
            view.finishScreen();
        }

        // Under the one-execution strategy this removes the command, so a re-attached view does
        // not finish again.
        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void showFetchingAccountScreen() {
        ShowFetchingAccountScreenCommand showFetchingAccountScreenCommand =
                new ShowFetchingAccountScreenCommand();
        viewCommands.beforeApply(showFetchingAccountScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpiredSubscriptionStartView view : views) {
            view.showFetchingAccountScreen();
        }

        viewCommands.afterApply(showFetchingAccountScreenCommand);
    }

    @Override
    public void navigateToChoosePlanScreen(boolean showBasicPlan) {
        NavigateToChoosePlanScreenCommand navigateToChoosePlanScreenCommand =
                new NavigateToChoosePlanScreenCommand(showBasicPlan);
        viewCommands.beforeApply(navigateToChoosePlanScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ExpiredSubscriptionStartView view : views) {
            view.navigateToChoosePlanScreen(showBasicPlan);
        }

        viewCommands.afterApply(navigateToChoosePlanScreenCommand);
    }

    public class FinishScreenCommand extends ViewCommand<ExpiredSubscriptionStartView> {

        FinishScreenCommand() {
            // The name and strategy class tell Moxy how to keep this command in the queue.
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExpiredSubscriptionStartView mvpView) {
            mvpView.finishScreen();
        }
    }

    public class ShowFetchingAccountScreenCommand extends ViewCommand<ExpiredSubscriptionStartView> {

        ShowFetchingAccountScreenCommand() {
            super("showFetchingAccountScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExpiredSubscriptionStartView mvpView) {
            mvpView.showFetchingAccountScreen();
        }
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<ExpiredSubscriptionStartView> {
        /**
         * Kept so a replayed command passes the same flag the presenter gave.
         */
        public final boolean showBasicPlan;

        NavigateToChoosePlanScreenCommand(boolean showBasicPlan) {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);

            this.showBasicPlan = showBasicPlan;
        }

        @Override
        public void apply(ExpiredSubscriptionStartView mvpView) {
            mvpView.navigateToChoosePlanScreen(showBasicPlan);
        }
    }
}
