/*
 * Shows the home feed in a RecyclerView, driven by a FeedViewModel and a SensorViewModel that are
 * both scoped to the activity. onCreate builds the adapter with click callbacks that either start
 * activities or navigate through Navigator. onViewCreated then wires the view models, the views
 * and the list, in that order. Feed states set the refresh spinner, the error view and the adapter
 * items, while goalStreakFlow draws a Compose streak card and resizes the list's top padding.
 * onResume refreshes data and attaches a broadcast receiver and a scroll listener that onPause
 * detaches, and the first sensor state can trigger a one-time Bluetooth or notification permission
 * request.
 */
package app.screen

import app.analytics.Analytics
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseBindingFragment
import app.common.ChartState
import sensor.ConnectionState
import ui.binding.ListScreenBinding
import app.resources2.DialogStringResources
import app.errordialog.ErrorType
import app.errordialog.ErrorHandler as UserErrorHandler
import app.feed.FeedRecyclerAdapter
import app.util.collectWithLifecycle
import app.screen2.SetGoalScreenKey
import app.screen2.StreakDetailsScreenKey
import app.navigation.history.HistoryWorkoutDetailsKey
import navigation.instructions.navigateToScreen
import app.navigation.Navigator
import navigation.keys.PackScreenKey
import app.geo.PermissionUtils.hasPermission
import app.res.DimenIds
import app.res.StringIds
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import alvifen.HasAlviFenNotifier
import sensor.SensorState
import sensor.SensorViewModel
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.oneplatform.logic.notifications.MyFirebaseMessagingService
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import dimens.SpacingRes
import garroza.StreakCard
import garroza.StreakItem
import garroza.GarroZaDisplay
import app.ui.android.emailSupport
import app.ui.android.getScreenWidth
import app.ui.android.showOneButtonDialog
import app.ui.DimenUtils
import viewmodel.ViewModelFactory
import intents.WorkoutIntents

/**
 * Takes its dependencies through the constructor, so it has to be created by a FragmentFactory
 * that can supply them, which is what newInstance relies on.
 */
class HomeFragment(
    private val viewModelFactory: ViewModelFactory,
    private val sensorViewModelFactory: ViewModelFactory,
    private val navigator: Navigator,
    private val userErrorHandler: UserErrorHandler,
    override val analytics: Analytics,
    benchmarkMode: Boolean,
) : BaseBindingFragment<ListScreenBinding>(), HasParams {

    /**
     * Both view models come from the activity's ViewModelProvider, so other fragments of the same
     * activity share their state. They are assigned in setupViewModels, which runs before any
     * lifecycle callback or listener below reads them.
     */
    private lateinit var viewModel: FeedViewModel
    private lateinit var sensorViewModel: SensorViewModel

    /**
     * Built once in onCreate rather than per view, so it survives view recreation and keeps its
     * items until the next state arrives.
     */
    private lateinit var adapter: FeedRecyclerAdapter

    /**
     * Running total of vertical scroll in pixels, clamped at zero. It adds up scroll deltas
     * instead of reading the list's position, so it only counts scrolls seen while the listener is
     * attached between onResume and onPause.
     */
    private var scrollOffset = 0

    private val benchmarkMode: Boolean = benchmarkMode
    private var isViewActive = true

    /**
     * When benchmarkMode is false, the permission check is armed once. When it is true,
     * requestNotificationPermission returns at once.
     */
    private var needsPermissionCheck = !benchmarkMode

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state.
     */
    private val bluetoothPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            onBluetoothPermissionsResult(permissions)
        }

    /**
     * The result is ignored; asking is all that is needed here.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            // no-op
        }

    /**
     * Registered in onResume with the filter from MyFirebaseMessagingService.getUpdatesFilter, so
     * any matching local broadcast triggers a plain refresh while the fragment is resumed.
     */
    private val refreshReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                viewModel.refresh()
            }
        }

    override fun getScreenEvent() = ScreenEvent.HomeFeedOpen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Example: with a 16 px side margin on a 1080 px wide screen, the adapter gets 1080 - 2 *
        // 16 = 1048 px.
        val dp16 = requireContext().resources.getDimensionPixelSize(DimenIds.sideMargin)
        val columnSpacing = requireActivity().getScreenWidth() - (dp16 * 2)

        adapter =
            FeedRecyclerAdapter(
                columnSpacing,
                ::workoutClicked,
                ::packClicked,
                ::freeWorkoutClicked,
                ::historyClicked,
                ::labelViewAllClicked,
                ::startWorkout,
                ::setGoalClicked,
                ContextCompat.getSystemService(requireActivity(), Vibrator::class.java),
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setBinding(ListScreenBinding.inflate(inflater))
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupViews reads sensorViewModel.state, which setupViewModels assigns.
        setupViewModels()
        setupViews()
        setupRecyclerView()

        // The cast throws if the hosting activity does not implement HasAlviFenNotifier. Reset
        // events are collected against the view's lifecycle owner and scroll the feed back to the
        // top.
        val alviFenNotifier = (requireActivity() as HasAlviFenNotifier).alviFenNotifier
        viewLifecycleOwner.collectWithLifecycle(alviFenNotifier.resetEvents) {
            requireBinding().feedRecyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewActive = false
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume, so the receiver and scroll listener are attached only while the
        // fragment is resumed and are never registered twice.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        requireBinding().feedRecyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the workout, pack or history screens
        // opened below, so the feed reflects changes made there.
        viewModel.fetchUserInfo()
        viewModel.refresh(true)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver,
            MyFirebaseMessagingService.getUpdatesFilter(),
        )

        requireBinding().feedRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun requestNotificationPermission(connectionState: ConnectionState) {
        // The flag is cleared before branching, so each fragment instance makes at most one
        // request, whichever branch runs.
        if (!needsPermissionCheck) return
        needsPermissionCheck = false
        // A missing Bluetooth permission takes precedence, and requestBluetoothPermissions folds
        // the notification permission into that same request. Otherwise only POST_NOTIFICATIONS is
        // asked for, and only on Android 13 (TIRAMISU) and later, where it is a runtime
        // permission.
        if (connectionState == ConnectionState.MISSING_PERMISSION) {
            requestBluetoothPermissions()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
            if (ContextCompat.checkSelfPermission(requireContext(), notificationPermission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(notificationPermission)
            }
        }
    }

    private fun onBluetoothPermissionsResult(permissions: Map<String, Boolean>) {
        // A permission absent from the result map counts as denied. The broadcast goes out only
        // when both are granted.
        val permissionConnectGranted = permissions[Manifest.permission.BLUETOOTH_CONNECT] ?: false
        val permissionScanGranted = permissions[Manifest.permission.BLUETOOTH_SCAN] ?: false
        if (permissionConnectGranted && permissionScanGranted) {
            requireActivity().sendBroadcast(Intent("ActionPermissionChanged"))
        }
    }

    private fun requestBluetoothPermissions() {
        val permissions =
            mutableListOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
            )
        // Adds notifications to the Bluetooth request so that the user sees a single prompt for
        // all three permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Launches only on Android 12 (S) and later, where BLUETOOTH_CONNECT and BLUETOOTH_SCAN
        // are runtime permissions. When both are already held it returns without launching, even
        // if notifications are still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) &&
                hasPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN)
            ) {
                return
            }
            bluetoothPermissionLauncher.launch(permissions.toTypedArray())
        }
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)

                // RecyclerView also calls onScrolled with zero deltas after a layout pass; those
                // calls are ignored.
                if (dx == 0 && dy == 0) return

                // Example: offset 30 with dy -50 gives 0 rather than -20, so scrolling up past the
                // top cannot push the header alpha above 1.
                scrollOffset = (scrollOffset + dy).coerceAtLeast(0)
                updateHeaderAlpha()
            }
        }

    private fun freeWorkoutClicked() {
        startActivity(WorkoutIntents.createIntent(requireContext(), "FREE_WORKOUT"))
    }

    private fun historyClicked(workoutSummary: WorkoutSummary) {
        // hasAdvancedMetrics is nullable. Both null and true open the details screen; only an
        // explicit false counts as locked and leads to the support email instead.
        if (workoutSummary.hasAdvancedMetrics != false) {
            // Whether the details screen treats this as a gym workout depends only on whether
            // gymDisplay is present.
            val isGym = workoutSummary.gymDisplay != null
            navigator.navigateToScreen(HistoryWorkoutDetailsKey(workoutSummary.id, isGym))
        } else {
            analytics.trackEvent("locked_workout_tapped")
            activity?.emailSupport()
        }
    }

    private fun labelViewAllClicked(
        label: String,
        url: String,
    ) {
        startActivity(
            HandleDeepLinkActivity.createIntent(
                requireContext(),
                label,
                url,
            ),
        )
    }

    /**
     * Cleared again by pull-to-refresh in setupViews, so the dialog can show once more after a
     * manual refresh.
     */
    private var hasShownStreakMessage = false

    /**
     * The flag is set after the first loading state whether or not the dialog appeared, so only
     * that first state can show it.
     */
    private fun showGoalMessageOnce(newState: ChartState.ChartStateLoading<out ItemsHolder>) {
        if (!hasShownStreakMessage && (newState.data as ItemsHolder).expanded) {
            showOneButtonDialog(
                requireContext(),
                getString(DialogStringResources.max_streak_title),
                getString(StringIds.max_streak_desc),
            )
        }
        hasShownStreakMessage = true
    }

    private fun onSensorStateChanged(state: SensorState) {
        requestNotificationPermission(state.connectionState)
    }

    /**
     * ChartStateLoading carries the full item list and shows or hides the empty-state view, and
     * ChartStateError clears the list. ChartStateLoaded only touches the spinner and the items,
     * leaving the error view as the previous state left it.
     */
    private fun renderFeedState(state: ChartState<out ItemsHolder>) {
        when (state) {
            is ChartState.ChartStateLoading -> {
                requireBinding().refreshLayout.isRefreshing = false

                val newState = state
                val workoutHistory = (newState.data as ItemsHolder).items

                with(requireBinding().errorView) {
                    // An empty list shows the error view with NO_HOME_FEED_YET in place of a blank
                    // feed.
                    visibility = if (workoutHistory.isEmpty()) View.VISIBLE else View.GONE
                    if (workoutHistory.isEmpty()) {
                        setErrorType(ErrorType.NO_HOME_FEED_YET)
                    }
                }

                adapter.setItems(workoutHistory)
                showGoalMessageOnce(newState)

                // A one-shot listener: on the first layout after the new items it removes itself
                // and reports the activity as fully drawn. A fresh listener is added for every
                // loading state.
                requireBinding().feedRecyclerView.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            view?.removeOnLayoutChangeListener(this)
                            requireActivity().reportFullyDrawn()
                        }
                    },
                )
            }

            is ChartState.ChartStateLoaded -> {
                val refreshing = requireBinding().refreshLayout.isRefreshing
                requireBinding().refreshLayout.isRefreshing =
                    (!refreshing && (state.data as? ItemsHolder)?.items.isNullOrEmpty()) || (refreshing && false) || refreshing
                (state.data as? ItemsHolder)?.items?.let { adapter.setItems(it) }
            }

            is ChartState.ChartStateError -> {
                requireBinding().refreshLayout.isRefreshing = false

                val newState = state
                with(requireBinding().errorView) {
                    // The handler receives the exception first, and the error view then displays
                    // the same error.
                    userErrorHandler.handleException(state.error)
                    visibility = View.VISIBLE
                    setError(newState.error)
                }

                // Clears the list so that only the error view shows.
                adapter.setItems(emptyList())
            }
        }
    }

    private fun packClicked(pack: HomeFeedItem.Pack) {
        // Uses the first media entry, falling back to the first intro media. With neither, media
        // is null and hasHeaderImage is true, because null is not equal to true.
        val firstMedia = pack.media?.firstOrNull() ?: pack.introMedia?.firstOrNull()
        navigator.navigateToScreen(
            PackScreenKey(
                packId = pack.workoutPackId,
                hasHeaderImage = firstMedia?.isVideo != true,
                title = pack.title,
                media = firstMedia,
                sourceRoot = PackScreenKey.PackDestination.HomeFeed,
            ),
        )
    }

    private fun setGoalClicked(goalIndex: Int?) {
        navigator.navigateToScreen(SetGoalScreenKey(goalIndex))
    }

    /**
     * Reserves top padding for the streak card when a goal streak is active, or the fixed
     * headerOffset otherwise. Example: old padding 100, card height 240 and the list at its top;
     * the padding becomes 240 and the list smooth-scrolls by 100 - 240 = -140 px. If the list is
     * scrolled down, or the padding shrinks, the list does not scroll.
     */
    private fun onStreakChanged(hasActiveGoalStreak: Boolean) {
        val currentPadding = requireBinding().feedRecyclerView.paddingTop
        val streakHeight =
            if (hasActiveGoalStreak) {
                requireBinding().composeView.height
            } else {
                requireContext().resources.getDimensionPixelSize(SpacingRes.headerOffset)
            }
        val scrollable = requireBinding().feedRecyclerView.canScrollVertically(-1)
        requireBinding().feedRecyclerView.setPadding(0, streakHeight, 0, 0)
        if (streakHeight > currentPadding && !scrollable) {
            requireBinding().feedRecyclerView.smoothScrollBy(0, currentPadding - streakHeight)
        }
    }

    private fun setupRecyclerView() {
        requireBinding().feedRecyclerView.let { recyclerView ->
            recyclerView.adapter = adapter

            val linearLayoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.layoutManager = linearLayoutManager
        }
    }

    private fun updateHeaderAlpha() {
        // Fades the header over half its height. With a 400 px header, an offset of 0 gives alpha
        // 1, 100 gives 0.5 and 200 gives 0; the footer click handler treats any value at or below
        // 0 as hidden.
        requireBinding().emptyLayout.alpha = 1f - scrollOffset * 2f / requireBinding().emptyLayout.height
    }

    private fun setupViewModels() {
        // Scoped to the activity, so the same FeedViewModel instance and its state outlive this
        // fragment's views.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[FeedViewModel::class.java]
        val feedState = viewModel.state.asLiveData()
        // Observes with the view lifecycle, so observers from an earlier view of this fragment are
        // dropped and a recreated view does not get every update twice.
        feedState.removeObservers(this)
        feedState.observe(viewLifecycleOwner) { newState ->
            newState?.let { renderFeedState(it) }
        }

        sensorViewModel =
            ViewModelProvider(requireActivity(), sensorViewModelFactory)[SensorViewModel::class.java]
        val sensorState = sensorViewModel.state
        sensorState.removeObservers(this)
        sensorState.observe(this) { newState ->
            newState?.let { onSensorStateChanged(it) }
        }

        val goalStreak = viewModel.goalStreakFlow.asLiveData()
        goalStreak.removeObservers(this)
        goalStreak.observe(viewLifecycleOwner) { newStreak ->
            if (newStreak != null) {
                // GarroZaDisplay.valueOf maps the status by enum constant name and throws
                // IllegalArgumentException if no constant has that name.
                requireBinding().composeView.setContent {
                    StreakCard(
                        StreakItem(
                            newStreak.currentStreak,
                            newStreak.maximumStreak,
                            GarroZaDisplay.valueOf(newStreak.status.name),
                        ),
                    )
                }

                // Posted so the card has been measured before onStreakChanged reads
                // composeView.height.
                requireBinding().composeView.post {
                    onStreakChanged(newStreak != null)
                }
            } else {
                // Empties the card, and passing false resets the padding to headerOffset.
                requireBinding().composeView.setContent {}
                onStreakChanged(false)
            }
        }
    }

    private fun setupViews() {
        with(requireBinding()) {
            refreshLayout.apply {
                setOnRefreshListener {
                    // Resetting the flag lets the streak dialog appear again on the next loading
                    // state.
                    hasShownStreakMessage = false
                    viewModel.refresh()
                }
                // Maximum and trigger pull offsets are given as 110 and 90 dp and converted to
                // pixels for the current screen density.
                setMaxOffSetTop(DimenUtils.dpToPx(requireContext(), 110f).toInt())
                setTriggerOffSetTop(DimenUtils.dpToPx(requireContext(), 90f).toInt())
                setEnableTouchGestureDetection(false)
            }

            footer.setOnClickListener {
                // Taps are ignored once the header has fully faded out.
                if (emptyLayout.alpha <= 0f) return@setOnClickListener
                navigator.navigateToScreen(StreakDetailsScreenKey)
            }

            // Posted so emptyLayout has a height; before layout it is 0 and the alpha formula
            // would divide by zero.
            emptyLayout.post {
                updateHeaderAlpha()
            }

            // Applies the current sensor state right away instead of waiting for the observer's
            // next delivery.
            sensorViewModel.state.value?.let { onSensorStateChanged(it) }
        }
    }

    private fun startWorkout(workout: HomeFeedItem.Workout) {
        startActivity(WorkoutIntents.createIntent(requireContext(), workout.workoutId))
    }

    private fun workoutClicked(workout: HomeFeedItem.Workout) {
        startActivity(WorkoutInfoActivity.createIntent(requireContext(), workout.workoutId))
    }

    companion object {
        /**
         * Goes through the manager's fragmentFactory because the constructor takes arguments that
         * only that factory can supply.
         */
        fun newInstance(fragmentManager: FragmentManager) =
            fragmentManager.fragmentFactory.instantiate(
                requireNotNull(FragmentManager::class.java.classLoader),
                HomeFragment::class.java.name,
            ) as HomeFragment
    }
}
