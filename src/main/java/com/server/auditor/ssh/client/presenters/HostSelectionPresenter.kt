/*
 * Drives a screen where the user picks hosts, browsing groups, searching and sorting. Loading,
 * filtering, search and sorting are handed to a HostsSearchManager, which reports back through the
 * callback methods; those results and the user's clicks reach the view through Moxy's viewState.
 * Each action runs as a coroutine in presenterScope. The open group is held in currentGroupId and
 * groupPath, and filteredHostId goes into each filterHosts call.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppHolder
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.HostListItem
import com.server.auditor.ssh.client.interactors.search.HostsSearchManager
import com.server.auditor.ssh.client.repositories.HostsAndGroupsSource
import com.server.auditor.ssh.client.utils.sorting.SortType
import com.server.auditor.ssh.client.view.HostSelectionView
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class HostSelectionPresenter(
    private val filteredHostId: LongArray
) : MvpPresenter<HostSelectionView>(), HostsSearchManager.Callback {

    /**
     * Stays null until a group is opened, so the first load asks for no group.
     */
    private var currentGroupId: Long? = null
    /**
     * Starts as [-1] and only grows: each processClickOnGroup call appends one id, also when a
     * group is reopened from the path.
     */
    private val groupPath = arrayListOf<Long>(DEFAULT_GROUP_ID)
    private val hostsSearchManager: HostsSearchManager

    /**
     * The presenter registers itself as the manager's callback, so list results and clicks come
     * back through the override methods below.
     */
    init {
        val groupDBAdapter: GroupDBAdapter = AppHolder.getInstance().groupDBAdapter
        val hostDBAdapter: HostsDBAdapter = AppHolder.getInstance().hostDBAdapter
        val hostsAndGroupsSystemDataSource = HostsAndGroupsSource(groupDBAdapter, hostDBAdapter)
        hostsSearchManager = HostsSearchManager(hostsAndGroupsSystemDataSource, this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            // Initial load with null as the group.
            hostsSearchManager.filterHosts(filteredHostId, null)
        }
    }

    override fun onHostSelected(id: Long) {
        presenterScope.launch {
            viewState.addHostToChain(id)
        }
    }

    override fun onItemsListIsReadyToShow(hostList: List<HostListItem>) {
        presenterScope.launch {
            viewState.updateHostList(hostList)
        }
    }

    override fun onGroupClicked(groupId: Long) {
        presenterScope.launch {
            processClickOnGroup(groupId)
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onSearchButtonClicked() {
        presenterScope.launch {
            viewState.showSearchUIForActionBar()
        }
    }

    fun searchItemsRequested(search: String) {
        presenterScope.launch {
            hostsSearchManager.search(arrayOf(search))
        }
    }

    fun onSortButtonClicked() {
        presenterScope.launch {
            viewState.showSortMenu()
        }
    }

    fun onItemInListClicked(position: Int) {
        presenterScope.launch {
            hostsSearchManager.onItemClicked(position, currentGroupId)
        }
    }

    /**
     * Sets the state first, then updates the path view, then reloads the list for that group;
     * opening group 5 from the start gives groupPath [-1, 5] and currentGroupId 5.
     */
    fun processClickOnGroup(groupId: Long) {
        presenterScope.launch {
            groupPath.add(groupId)
            currentGroupId = groupId
            viewState.updatePathView(groupId)
            hostsSearchManager.filterHosts(filteredHostId, groupId)
        }
    }

    fun onPathGroupClicked(groupId: Long) {
        presenterScope.launch {
            // Only reload when a different group than the current one is chosen
            if (currentGroupId == null || currentGroupId != groupId) {
                processClickOnGroup(groupId)
            }
        }
    }

    fun onSortMenuItemClicked(sortType: SortType) {
        presenterScope.launch {
            hostsSearchManager.sortBy(sortType)
        }
    }

    fun onCloseSearchFieldRequested() {
        presenterScope.launch {
            // Searching for the empty string clears the query before the normal action bar comes
            // back.
            hostsSearchManager.search(arrayOf(EMPTY_STRING))
            viewState.showUsualUIForActionBar()
        }
    }

    companion object {
        private const val DEFAULT_GROUP_ID = -1L
        private const val EMPTY_STRING = ""
    }

}
