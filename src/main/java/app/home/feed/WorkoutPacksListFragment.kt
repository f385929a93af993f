/*
 * Shows a refreshable list of workout packs and opens a pack's detail screen when one is tapped.
 * PackListViewModel supplies states that the observer in observeViewModel turns into adapter
 * items, an error view or an error dialog. Reloading runs through viewModel.observePurchases,
 * which is called on every resume, from the error view's action button and on pull-to-refresh. The
 * title comes from the "ScreenTitleExtra" argument that newInstance writes. The fragment has
 * constructor parameters, so it has to be created through the fragment manager's factory.
 */
package app.home.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.common.ChartState
import app.errordialog.ErrorType
import app.errordialog.ErrorHandler as UserErrorHandler
import app.feed.FeedRecyclerAdapter
import app.navigation.Navigator
import app.res.DimenIds
import app.ui.DimenUtils
import app.ui.android.getScreenWidth
import app.ui.binding.WorkoutPacksBinding
import app.util.observe
import viewmodel.ViewModelFactory
import navigation.instructions.navigateToScreen
import navigation.keys.PackScreenKey
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import ui.base.BaseBindingFragment

class WorkoutPacksListFragment(
    private val listViewModelFactory: ViewModelFactory,
    private val userErrorHandler: UserErrorHandler,
    private val navigator: Navigator,
    override val analytics: Analytics,
) : BaseBindingFragment<WorkoutPacksBinding>(), HasParams {

    /**
     * Assigned in observeViewModel; the click listeners set in setupViews read it only when they
     * fire.
     */
    private lateinit var viewModel: PackListViewModel
    /**
     * Assigned in setupRecycler, which runs after observeViewModel has registered the observer
     * that writes to it.
     */
    private lateinit var adapter: FeedRecyclerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WorkoutPacksBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )
        setupViews()
        observeViewModel()
        setupRecycler()
    }

    /**
     * Reloads every time the screen returns to the foreground, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.observePurchases()
    }

    private fun openPackDetails(pack: HomeFeedItem.Pack) {
        // Prefers the first intro media and falls back to the first general media; either list may
        // be null or empty.
        val packMedia = pack.introMedia?.firstOrNull() ?: pack.media?.firstOrNull()
        navigator.navigateToScreen(
            PackScreenKey(
                packId = pack.workoutPackId,
                hasHeaderImage = packMedia?.isVideo() != true,
                title = pack.title,
                media = packMedia,
                sourceRoot = PackScreenKey.PackDestination.PackList,
            ),
        )
    }

    private fun setupRecycler() {
        val screenWidth = getScreenWidth(requireActivity())
        // Leaves room for the horizontal margin on both sides; for example, a 1080 px screen with
        // a 32 px margin gives 1016 px.
        val recyclerWidth = (screenWidth - (resources.getDimensionPixelSize(DimenIds.horizontalMargin) * 2))

        adapter = FeedRecyclerAdapter(
            targetWidth = recyclerWidth,
            onPackClick = { pack ->
                openPackDetails(pack)
            },
        )
        requireBinding().recycler.adapter = adapter
        requireBinding().recycler.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupViews() = with(requireBinding()) {
        // A null title, including one passed to newInstance, falls back to the default string
        // resource.
        titleText.text = requireArguments().getString("ScreenTitleExtra")
            ?: getString(StringResources.workoutPacksTitle)
        backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        errorView.binding.actionButton.setOnClickListener {
            viewModel.observePurchases()
        }
        refreshLayout.run {
            setOnRefreshListener {
                viewModel.observePurchases()
            }
            // Both offsets are given in dp and converted to pixels; the maximum pull distance of
            // 110 is larger than the distance of 90 that triggers a refresh.
            setMaxOffSetTop(DimenUtils.dpToPx(requireContext(), 110f).toInt())
            setTriggerOffSetTop(DimenUtils.dpToPx(requireContext(), 90f).toInt())
            setEnableTouchGestureDetection(false)
        }
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this, listViewModelFactory).get(
            PackListViewModel::class.java,
        )
        observe(viewLifecycleOwner, viewModel.state) { chartState ->
            requireBinding().refreshLayout.isRefreshing = chartState is ChartState.ChartStateLoaded
            // A ChartStateLoading state always replaces the items; its error view shows the
            // no-packs message and is visible only when that data is empty.
            if (chartState is ChartState.ChartStateLoading) {
                adapter.items = chartState.data
                requireBinding().errorView.setErrorType(
                    ErrorType.NO_AVAILABLE_PACKS,
                )
                requireBinding().errorView.isVisible =
                    chartState.data.isEmpty()
            } else if (chartState is ChartState.ChartStateError) {
                // An error takes over the screen only when nothing is listed yet; otherwise the
                // existing items stay and the error goes to the error handler instead.
                if (adapter.items.isEmpty()) {
                    requireBinding().errorView.run {
                        isVisible = true
                        setError(chartState.error)
                    }
                } else {
                    userErrorHandler.showException(
                        requireContext(),
                        chartState.error,
                    )
                }
            } else if (chartState is ChartState.ChartStateLoaded) {
                // Null or empty loaded data leaves both the current items and the error view
                // unchanged.
                if (!chartState.data.isNullOrEmpty()) {
                    adapter.items = chartState.data!!
                    requireBinding().errorView.isVisible = false
                }
            }
        }
    }

    /**
     * Reports the pack list screen to analytics.
     */
    override fun getScreenEvent() = ScreenEvent.PackListOpen

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            title: String?,
        ): WorkoutPacksListFragment {
            // The default fragment factory needs a no-argument constructor, so this class can only
            // be created by a factory that supplies its dependencies.
            val classLoader = requireNotNull(FragmentManager::class.java.classLoader)
            return (
                fragmentManager.fragmentFactory.instantiate(
                    classLoader,
                    WorkoutPacksListFragment::class.java.name,
                ) as WorkoutPacksListFragment
                ).apply {
                    arguments = bundleOf(
                        "ScreenTitleExtra" to title,
                    )
                }
        }
    }
}
