/*
 * Plan-choosing screen, a Moxy view driven by ChoosePlanPresenter. The presenter calls initSlides
 * with the card ids to show, and cards then maps each tab position to a card id. showCard combines
 * that card with the cached prices to fill the price text and to show or hide the subscribe
 * button. Subscribe, switch-to-basic and back actions go to the presenter. The presenter answers
 * through the view methods here: confirmations, the downgrade activity, BillingHelper purchases
 * and restores, or finishing the activity with a result. For a trial team owner, initExpiredType
 * also loads the team's members and shared groups into two text views.
 */
package com.server.auditor.ssh.client.fragments.team

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.BillingHelper
import com.server.auditor.ssh.client.fragments.hostngroups.HostGroupItem
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.navigation.DowngradeToPersonalActivity
import com.server.auditor.ssh.client.presenters.teamtrial.ChoosePlanPresenter
import com.server.auditor.ssh.client.presenters.teamtrial.ChoosePlanPresenter.ChoosePlanAction
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.view.ChoosePlanView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.greenrobot.eventbus.Subscribe

/**
 * Choose plan, the destination of the team subscription expired start screen: one tab a plan card.
 */
class ChoosePlanFragment : MvpAppCompatFragment(R.layout.choose_plan_fragment_layout), ChoosePlanView,
    BillingHelper.SubscriptionListener {

    /**
     * requireArguments throws when the fragment has no arguments. A missing show_basic_plan key
     * reads as false.
     */
    private val presenter by moxyPresenter {
        ChoosePlanPresenter(requireArguments().getBoolean("show_basic_plan"))
    }

    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var planTabs: TabLayout
    private lateinit var planPrice: TextView
    private lateinit var subscribeButton: View
    private lateinit var teamMembers: TextView
    private lateinit var sharedGroups: TextView
    private lateinit var switchToBasicButton: View

    private var billingHelper: BillingHelper? = null

    /**
     * Card ids by tab position. They are the ChoosePlanPresenter.STATE_* values, which also index
     * CARD_NAMES.
     */
    private var cards = listOf<Int>()

    /** Currency symbol, monthly, team monthly, yearly and team yearly price. */
    private var prices = listOf("", "", "", "", "")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.choose_plan_title)
        description = view.findViewById(R.id.choose_plan_description)
        planTabs = view.findViewById(R.id.plan_tabs)
        planPrice = view.findViewById(R.id.plan_price)
        subscribeButton = view.findViewById(R.id.plan_subscribe_button)
        teamMembers = view.findViewById(R.id.team_members)
        sharedGroups = view.findViewById(R.id.shared_groups)
        switchToBasicButton = view.findViewById(R.id.switch_to_basic_button)
        // The callback is tied to the view's lifecycle, so it is removed with the view. Back is
        // routed to the presenter instead of the default pop or finish.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            presenter.navigateBack()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    @Deprecated("The presenter routes results by request code")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter decides what each request code means. Through handleActivityResult below
        // it can hand a result on to the billing helper.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun initViews() {
        // Clearing first keeps repeated initViews calls from stacking listeners, which would
        // otherwise notify the presenter several times per selection.
        planTabs.clearOnTabSelectedListeners()
        planTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.setSelectedPosition(tab.position)
                // selectedTabPosition already points at this tab, so showCard draws the new card.
                showCard()
                // tab.position indexes cards, which holds only while the tabs are the ones
                // initSlides built. Only the two team cards send the paywall event.
                if (cards[tab.position] == ChoosePlanPresenter.STATE_MONTHLY_TEAM ||
                    cards[tab.position] == ChoosePlanPresenter.STATE_YEARLY_TEAM) {
                    presenter.sendTeamsPaywallEventOnce(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        subscribeButton.setOnClickListener {
            // This expects a selected tab from initSlides. The monthly premium and team cards take
            // the monthly path, and every other card, yearly or not, takes the yearly one.
            when (cards[planTabs.selectedTabPosition]) {
                ChoosePlanPresenter.STATE_MONTHLY_PREMIUM, ChoosePlanPresenter.STATE_MONTHLY_TEAM ->
                    presenter.onMonthlySubscribeClicked()
                else -> presenter.onYearlySubscribeClicked()
            }
        }
        switchToBasicButton.setOnClickListener { presenter.onSwitchToBasicClicked() }
    }

    override fun initSlides(selectedPlansPositions: ArrayList<Int>) {
        // cards must be set before the tabs are added. Adding the first tab to an empty TabLayout
        // selects it, which fires onTabSelected, and that reads cards.
        cards = selectedPlansPositions
        planTabs.removeAllTabs()
        // The card id is used as the index into CARD_NAMES, so ids run from 0 to 5 in its order.
        cards.forEach { planTabs.addTab(planTabs.newTab().setText(CARD_NAMES[it])) }
    }

    override fun updatePriceTexts(
        currencySymbol: String,
        monthlyPrice: String,
        teamMonthlyPrice: String,
        yearlyPrice: String,
        teamYearlyPrice: String
    ) {
        // Prices are cached and the current card is redrawn, so prices that arrive after the tabs
        // appear at once. Until then, each price is an empty string.
        prices = listOf(currencySymbol, monthlyPrice, teamMonthlyPrice, yearlyPrice, teamYearlyPrice)
        showCard()
    }

    private fun showCard() {
        // getOrNull covers both no selected tab (-1) and tabs that are out of step with cards;
        // either way nothing is drawn.
        val card = cards.getOrNull(planTabs.selectedTabPosition) ?: return
        // List destructuring takes the first five elements, in the order the caller passed them to
        // updatePriceTexts.
        val (currency, monthly, teamMonthly, yearly, teamYearly) = prices
        // Ids without a price, such as STATE_SUCCESS, fall to else and get an empty price text.
        planPrice.text = when (card) {
            ChoosePlanPresenter.STATE_BASIC_PLAN -> getString(R.string.plan_free_chooseplan)
            ChoosePlanPresenter.STATE_MONTHLY_PREMIUM -> getString(R.string.price_monthly_chooseplan, currency, monthly)
            ChoosePlanPresenter.STATE_YEARLY_PREMIUM -> getString(R.string.price_yearly_chooseplan, currency, yearly)
            ChoosePlanPresenter.STATE_MONTHLY_TEAM -> getString(R.string.price_monthly_chooseplan, currency, teamMonthly)
            ChoosePlanPresenter.STATE_YEARLY_TEAM -> getString(R.string.price_yearly_chooseplan, currency, teamYearly)
            else -> ""
        }
        // The basic plan and the STATE_SUCCESS card have nothing to buy, so only the four paid
        // cards show the button.
        subscribeButton.isVisible =
            card != ChoosePlanPresenter.STATE_BASIC_PLAN && card != ChoosePlanPresenter.STATE_SUCCESS
    }

    override fun updateHeaderTitleForType(planAction: ChoosePlanAction) {
        title.setText(
            when (planAction) {
                ChoosePlanAction.FreeAccountAction -> R.string.choose_plan_title_chooseplan
                ChoosePlanAction.TeamOwnerAction -> R.string.team_owner_title_chooseplan
                ChoosePlanAction.GitHubStudentExpiredAction -> R.string.github_student_title_chooseplan
                ChoosePlanAction.GitHubTeacherExpiredAction -> R.string.github_teacher_title_chooseplan
            }
        )
    }

    // A team owner whose team has members sees them and the shared groups.
    override fun initExpiredType(expiredType: String) {
        // Both trial-owner variants share one description. Any other value, including an empty
        // string, gets the generic expired text.
        description.setText(
            when (expiredType) {
                "TRIAL_TEAM_OWNER", "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS" -> R.string.team_owner_expired_chooseplan
                "TEAM_MEMBER" -> R.string.team_member_expired_chooseplan
                else -> R.string.subscription_expired_chooseplan
            }
        )
        // Only an owner whose team has members or shared groups loads the two lists. The other
        // variant leaves both views as the layout has them.
        if (expiredType == "TRIAL_TEAM_OWNER") {
            presenter.getMembersOfTeamList()
            presenter.getSharedGroupsList()
        }
    }

    override fun updateShowBasicPlan(showBasicPlan: Boolean) {
        switchToBasicButton.isVisible = showBasicPlan
    }

    override fun switchCurrentPage(page: Int, isHideInput: Boolean) {
        // getTabAt returns null for an index out of range, so nothing happens then. select() fires
        // onTabSelected, which updates the presenter and the card.
        planTabs.getTabAt(page)?.select()
    }

    override fun updateTeamMembersList(teamMembers: List<TeamMember>) {
        // joinToString separates names with ", ". An online member's name is wrapped in the online
        // format, so with two members, only the first of them online, the text reads as the
        // formatted first name, a comma and the plain second name.
        val names = teamMembers.joinToString {
            if (it.isOnline) getString(R.string.team_member_online_chooseplan, it.name) else it.name
        }
        // this. is needed because the parameter shadows the view field of the same name.
        showTeamInfo(this.teamMembers, getString(R.string.team_members_chooseplan, names))
    }

    override fun showTeamMembersFetchingError() =
        showTeamInfo(teamMembers, getString(R.string.team_members_error_chooseplan))

    override fun showTeamMembersFetchingNetworkError() =
        showTeamInfo(teamMembers, getString(R.string.team_members_offline_chooseplan))

    /**
     * An empty group list still shows the format, with an empty string in place of the names.
     */
    override fun updateSharedGroupsList(hostGroupItems: List<HostGroupItem>) = showTeamInfo(
        sharedGroups,
        getString(R.string.shared_groups_chooseplan, hostGroupItems.joinToString { it.title })
    )

    override fun showSharedGroupsFetchingError() =
        showTeamInfo(sharedGroups, getString(R.string.shared_groups_error_chooseplan))

    override fun showSharedGroupsFetchingNetworkError() =
        showTeamInfo(sharedGroups, getString(R.string.shared_groups_offline_chooseplan))

    /**
     * The list and its errors share one view, so the latest result overwrites the earlier one and
     * makes the view visible.
     */
    private fun showTeamInfo(view: TextView, text: String) {
        view.text = text
        view.isVisible = true
    }

    override fun showSwitchToBasicConfirmation() =
        confirm(R.string.switch_to_basic_confirmation_chooseplan, presenter::onSwitchToBasicConfirmButtonClicked)

    override fun showSwitchToPremiumMonthlyConfirmation() =
        confirm(R.string.switch_to_pro_confirmation_chooseplan, presenter::onSwitchToPremiumMonthlyConfirmButtonClicked)

    override fun showSwitchToPremiumYearlyConfirmation() =
        confirm(R.string.switch_to_pro_confirmation_chooseplan, presenter::onSwitchToPremiumYearlyConfirmButtonClicked)

    /**
     * Only the positive button calls onConfirm. Cancel just closes the dialog, and the presenter
     * hears nothing.
     */
    private fun confirm(@StringRes message: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.confirm_chooseplan) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // The request code tells the presenter what follows the downgrade.
    @Suppress("DEPRECATION")
    override fun startDowngradeToFree(requestCode: Int) =
        startActivityForResult(Intent(requireContext(), DowngradeToPersonalActivity::class.java), requestCode)

    override fun finishWithSuccess() = finish(RESULT_OK)

    override fun finishWithFail() = finish(RESULT_CANCELED)

    /**
     * The result is set before finish so the calling activity receives it.
     */
    private fun finish(resultCode: Int) {
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }

    override fun initBillingHelper() {
        // One helper per view. onDestroyView clears it, so a recreated view gets a fresh helper
        // bound to itself.
        if (billingHelper != null) return
        billingHelper = BillingHelper(requireActivity(), object : BillingCallback {
            // Completed purchases go to the presenter, and billing state changes are ignored.
            override fun onProductPurchased() = presenter.onProductPurchased()

            override fun onBillingStateChanged() = Unit
        }).also { it.bind(this) }
    }

    /**
     * EventBus calls this for a SubscriptionRestoredEvent only while this object is registered
     * with it.
     */
    @Subscribe
    override fun onSubscriptionUpdated(event: SubscriptionRestoredEvent) = presenter.onSubscriptionUpdated()

    override fun onDestroyView() {
        // The helper is unbound and cleared before the view goes. Any later billing call then
        // finds null and does nothing.
        billingHelper?.unbind(this)
        billingHelper = null
        super.onDestroyView()
    }

    /**
     * "monthly" and "yearly" are the product ids passed to BillingHelper.purchase.
     */
    override fun subscribeMonthly() = subscribe("monthly")

    override fun subscribeYearly() = subscribe("yearly")

    /** A purchase token of another subscription on this store asks for a restore instead. */
    private fun subscribe(sku: String) {
        // Without a helper, which is the case before initBillingHelper or after onDestroyView, the
        // request is dropped.
        val helper = billingHelper ?: return
        if (helper.purchaseToken != null) {
            presenter.onNeedToRestore()
        } else {
            helper.purchase(sku, AnalyticsEvents.PurchaseScreen.CHOOSE_PLAN_SCREEN)
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no helper, the result is dropped.
        billingHelper?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun replacePurchaseToRestoreButton() {
        (subscribeButton as TextView).setText(R.string.shortcuts_restore_button)
        // This replaces the listener set in initViews. From now on, clicks restore the
        // subscription instead of reaching the presenter's subscribe paths.
        subscribeButton.setOnClickListener { billingHelper?.restoreLegacySubscription() }
    }

    private companion object {
        /** Tab names by card, in the order of ChoosePlanPresenter.STATE_*. */
        val CARD_NAMES = intArrayOf(
            R.string.plan_basic_chooseplan,
            R.string.plan_pro_monthly_chooseplan,
            R.string.plan_pro_yearly_chooseplan,
            R.string.plan_team_monthly_chooseplan,
            R.string.plan_team_yearly_chooseplan,
            R.string.plan_your_team_chooseplan
        )
    }
}
