/*
 * Lets the user pick one host from a list, in the Moxy MVP style: the presenter is built from the
 * filtered host ids in the navigation arguments and drives this view through initView,
 * updateHostList, updatePathView and the search or usual action-bar modes. Clicks, search text,
 * sort choices and path-group taps are all passed back to the presenter. A chosen host id is
 * handed to the previous screen by writing it under "liveDataHostId" in that back stack entry's
 * savedStateHandle before going back, and finishFlow writes -1L there instead. Almost every view
 * call is wrapped in launchWhenStarted, so binding access waits until the fragment is at least
 * started.
 */
package com.server.auditor.ssh.client.navigation

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.HostSelectionBinding
import com.server.auditor.ssh.client.fragments.hostngroups.HostClickInfo
import com.server.auditor.ssh.client.fragments.hostngroups.HostListAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.HostListItem
import com.server.auditor.ssh.client.fragments.hostngroups.HostSelectionListener
import com.server.auditor.ssh.client.fragments.hostngroups.PathViewManager
import com.server.auditor.ssh.client.keyboard.KeyboardUtils
import com.server.auditor.ssh.client.models.viewholders.ConnectionViewHolder
import com.server.auditor.ssh.client.presenters.HostSelectionPresenter
import com.server.auditor.ssh.client.utils.MenuUtils
import com.server.auditor.ssh.client.utils.sorting.SortType
import com.server.auditor.ssh.client.view.HostSelectionView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class HostSelection : MvpAppCompatFragment(), HostSelectionView, HostSelectionListener {
    private val args: HostSelectionArgs by navArgs()

    /**
     * Created through the moxyPresenter delegate, so the presenter gets args.filteredHostsId from
     * the navigation arguments passed to this screen.
     */
    private val presenter by moxyPresenter { HostSelectionPresenter(args.filteredHostsId) }

    private var _binding: HostSelectionBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding: HostSelectionBinding
        get() = _binding!!

    private var adapter: HostListAdapter? = null

    /**
     * Assigned inside the coroutine in initSortMenuView, so showSortMenu needs that coroutine to
     * have run first or the lateinit access throws.
     */
    private lateinit var sortMenu: PopupMenu

    /**
     * Assigned by initPathView from initView, and every updatePathView call depends on it being
     * set.
     */
    private lateinit var currentPathViewManager: PathViewManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = HostSelectionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later binding access
        // throws.
        _binding = null
    }

    private fun initActionBar() {
        lifecycleScope.launchWhenStarted {
            binding.actionBar.title.text = getString(R.string.choose_host)
            binding.actionBar.searchButton.setOnClickListener {
                presenter.onSearchButtonClicked()
            }
            binding.actionBar.sortButton.setOnClickListener {
                presenter.onSortButtonClicked()
            }

            // The screen starts in usual mode, where back leaves the screen; search mode swaps
            // this listener.
            setUsualBehaviorForBackButton()
            initSearchField()
            initSortMenuView()
        }
    }

    private fun initPathView() {
        currentPathViewManager = PathViewManager(
            requireContext(),
            binding.pathView,
            this::onPathViewItemClick,
            null
        )
    }

    private fun onPathViewItemClick(view: View) {
        // Path items must carry a ConnectionViewHolder as their tag, or this cast throws a
        // ClassCastException.
        val holder = view.tag as ConnectionViewHolder
        presenter.onPathGroupClicked(holder.id)
    }

    private fun initHostList() {
        adapter = HostListAdapter(this)
        binding.hostList.itemAnimator = DefaultItemAnimator()
        binding.hostList.layoutManager = LinearLayoutManager(context)
        binding.hostList.adapter = adapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSearchField() {
        binding.actionBar.searchField.setTextColor(
            MenuUtils.getColorFromAttr(requireContext(), R.attr.search_text_color)
        )

        // A tap on the right drawable works in two stages: with text present it only clears the
        // field, which fires afterTextChanged with an empty query; with the field already empty it
        // asks the presenter to close search.
        binding.actionBar.searchField.onRightDrawableClicked { editText ->
            if (editText.text.isEmpty()) {
                presenter.onCloseSearchFieldRequested()
            } else {
                editText.text.clear()
            }
        }

        binding.actionBar.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including programmatic clears, so the presenter always
                // receives the full current text.
                presenter.searchItemsRequested(s.toString())
            }

        })
    }

    private fun initSortMenuView() {
        lifecycleScope.launchWhenStarted {
            sortMenu = PopupMenu(requireContext(), binding.actionBar.sortButton)
            sortMenu.menuInflater.inflate(R.menu.host_sorting, sortMenu.menu)
            sortMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.host_sort_date -> presenter.onSortMenuItemClicked(SortType.ByDate)
                    R.id.host_sort_name -> presenter.onSortMenuItemClicked(SortType.ByName)
                }
                // Returning true marks the click as consumed for any item, including ids matched
                // by neither branch.
                true
            }
        }
    }

    // Treats touches within the right padding area (the drawable) as clicks.
    @SuppressLint("ClickableViewAccessibility")
    fun AppCompatEditText.onRightDrawableClicked(
        onClicked: (EditText) -> Unit,
    ) {
        this.setOnTouchListener { view, motionEvent ->
            when {
                // The hit zone is the rightmost totalPaddingRight pixels, which include the
                // compound drawable; for example, with width 600 and totalPaddingRight 80, any x
                // of 520 or more counts.
                view is EditText && motionEvent.x >= view.width - view.totalPaddingRight -> {
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        onClicked(this)
                    }
                    // Every event in the zone is consumed, so DOWN and MOVE don't reach the
                    // EditText to move the cursor, while only ACTION_UP triggers the callback.
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }
    }

    override fun addHostToChain(hostId: Long) {
        lifecycleScope.launchWhenStarted {
            // If there is no previous back stack entry, the safe calls skip the write and nothing
            // is handed back.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "liveDataHostId",
                hostId
            )
            // Runs only after the id is stored, so the previous screen can read it when it becomes
            // visible.
            closeSelectionScreen()
        }
    }

    override fun updateHostList(hostList: List<HostListItem>) {
        lifecycleScope.launchWhenStarted {
            adapter?.setItems(hostList)
            // The whole list is rebound on every update, with no per-item diff.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showSortMenu() {
        lifecycleScope.launchWhenStarted {
            sortMenu.show()
        }
    }

    fun setSearchBehaviorForBackButton() {
        lifecycleScope.launchWhenStarted {
            // Clearing fires afterTextChanged with an empty string, so the presenter searches
            // again with an empty query.
            binding.actionBar.searchField.text?.clear()
            binding.actionBar.backButton.setOnClickListener {
                presenter.onCloseSearchFieldRequested()
            }
        }
    }

    fun setUsualBehaviorForBackButton() {
        lifecycleScope.launchWhenStarted {
            binding.actionBar.backButton.setOnClickListener {
                presenter.onBackButtonClicked()
            }
        }
    }

    override fun updatePathView(groupId: Long?) {
        lifecycleScope.launchWhenStarted {
            // Both null and -1L are treated as having no current group, so the path bar is hidden,
            // but setPath still receives the id.
            if (groupId == null || groupId == -1L) {
                binding.pathView.visibility = View.GONE
            } else {
                binding.pathView.visibility = View.VISIBLE
            }
            currentPathViewManager.setPath(groupId)
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenStarted {
            initActionBar()
            initPathView()
            initHostList()
        }
    }

    override fun finishFlow() {
        lifecycleScope.launchWhenStarted {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "liveDataHostId",
                -1L
            )
            closeSelectionScreen()
        }
    }

    fun closeSelectionScreen() {
        lifecycleScope.launchWhenStarted {
            KeyboardUtils.hideKeyboard(requireContext(), binding.actionBar.searchField)
            // Going back pops this destination and returns to the screen that reads
            // "liveDataHostId".
            requireActivity().onBackPressed()
        }
    }

    override fun showUsualUIForActionBar() {
        lifecycleScope.launchWhenStarted {
            binding.actionBar.searchField.visibility = View.GONE
            binding.actionBar.title.visibility = View.VISIBLE
            // Hides the keyboard, which would otherwise stay open for the now hidden search field.
            KeyboardUtils.hideKeyboard(requireContext(), binding.actionBar.searchField)
            setUsualBehaviorForBackButton()
        }
    }

    override fun showSearchUIForActionBar() {
        lifecycleScope.launchWhenStarted {
            binding.actionBar.searchField.visibility = View.VISIBLE
            binding.actionBar.title.visibility = View.GONE
            binding.actionBar.searchField.requestFocus()
            KeyboardUtils.showKeyboard(requireContext())
            // From here until showUsualUIForActionBar, back closes search instead of leaving the
            // screen.
            setSearchBehaviorForBackButton()
        }
    }

    override fun onClick(position: Int, info: HostClickInfo?) {
        lifecycleScope.launchWhenStarted {
            // Only the position is forwarded; the presenter resolves it against its own list, and
            // info is ignored.
            presenter.onItemInListClicked(position)
        }
    }

    /**
     * Returning false for both long clicks and context menus leaves those events unhandled here.
     */
    override fun onHostLongClick(position: Int, info: HostClickInfo?): Boolean = false

    override fun onHostContextMenu(position: Int, point: Point?, info: HostClickInfo?): Boolean =
        false

    companion object
}
