/*
 * Shows a scrollable list of workouts loaded by a WorkoutsViewModel and lets the user open, create
 * or start one. onCreate injects dependencies, inflates the binding, then wires the view model
 * before the views. The single uiState flow feeds two consumers: the Compose LazyColumn in
 * overlayCompose and onWorkoutsLoaded, which drives the refresh indicator and the error view.
 * Screens opened through activityLauncher trigger a reload when they finish with RESULT_OK, while
 * starting a workout does not.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.list

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.res.ColorIds
import config.TestBuild
import ui.binding.ListScreenBinding3 as ListScreenBinding
import app.ui.DimenUtils
import app.errordialog.ErrorHandler
import app.errordialog.ErrorType
import feed.workoutItem
import flows.observe
import injection.InjectionSupport.Injector as ActivityInjector
import intents.WorkoutIntents
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.oneplatform.ui.main.workouts.create.CreateWorkoutActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import app.common.ChartState as Outcome
import compose.outcome.collectAsOutcomeState as collectAsUiState
import gym.GymSessionStrings
import theme.AppColors as ThemeColors
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import viewmodel.ViewModelFactory
import app.workouts.injection.WorkoutsViewModel

class WorkoutListActivity : BaseBindingActivity<ListScreenBinding>(), HasParams {
    companion object {
        /**
         * A null screenTitle is allowed; setupViews then falls back to the default title string.
         * The extra key must match the one read in setupViews.
         */
        fun newIntent(context: Context, screenTitle: String?): Intent {
            val intent = Intent(context, WorkoutListActivity::class.java)
            intent.putExtra("ScreenTitleExtra", screenTitle)
            return intent
        }
    }

    @Inject
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: TestBuild

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Used only for errors that arrive while the list still has data (or null data), where the
     * inline error view is not shown.
     */
    @Inject
    internal lateinit var userErrorHandler: ErrorHandler

    private lateinit var viewModel: WorkoutsViewModel

    lateinit var baseDeepLinkUrl: String

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * which the Activity Result API requires. The callback reads viewModel, which is only assigned
     * later in onCreate.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.loadWorkouts()
            }
        }

    /**
     * Kept as a lambda so the color is resolved against this context when read, not at
     * construction.
     */
    override val statusBarColor: () -> Int = { ContextCompat.getColor(this, ColorIds.statusBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the overridden injected fields are already set
        // when the base class's onCreate runs.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This order matters: the composable set up in setupViews reads viewModel, and reading the
        // lateinit before setupViewModel assigns it would throw.
        setupViewModel()
        setupViews()
    }

    override fun getScreenEvent(): ScreenEvent = ScreenEvent.WorkoutListOpen

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            viewModelFactory,
        )[WorkoutsViewModel::class.java]

        observe(viewModel.uiState, ::onWorkoutsLoaded)

        // Starts the first load right after observation is in place, so the initial state reaches
        // onWorkoutsLoaded.
        refreshWorkouts()
    }

    private fun setupViews() {
        binding.run {
            footerText.text = intent.getStringExtra("ScreenTitleExtra") ?: getString(GymSessionStrings.defaultWorkoutListTitle)
            emptyText.setOnClickListener {
                activityLauncher.launch(CreateWorkoutActivity.newIntent(this@WorkoutListActivity))
            }
            emptyImage.setOnClickListener { finish() }

            errorView.actionClickListener = { refreshWorkouts() }

            refreshLayout.setOnRefreshListener { refreshWorkouts() }
            // The pull distances are given in dp and converted to pixels: 110 dp maximum, with the
            // refresh triggered at 90 dp.
            refreshLayout.setMaxOffSetTop(DimenUtils.dpToPx(this@WorkoutListActivity, 110f).toInt())
            refreshLayout.setTriggerOffSetTop(DimenUtils.dpToPx(this@WorkoutListActivity, 90f).toInt())
            refreshLayout.setEnableTouchGestureDetection(false)

            overlayCompose.setContent {
                // Nothing is drawn until the first state arrives
                val uiState = viewModel.uiState.collectAsUiState().value ?: return@setContent

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeColors.successGreen)
                        .nestedScroll(rememberNestedScrollInteropConnection()),
                ) {
                    // data may be null; both null and an empty list add no items, so the column
                    // stays empty.
                    val workouts = uiState.data
                    workouts?.takeIf { it.isNotEmpty() }?.let { workouts ->
                        items(workouts) { workout ->
                            workout.workoutItem(onClick = ::workoutClicked, onStartClick = ::startWorkout)
                        }
                    }
                }
            }
        }
    }

    private fun refreshWorkouts() {
        viewModel.loadWorkouts()
    }

    private fun onWorkoutsLoaded(uiState: Outcome<List<HomeFeedItem.Workout>>) {
        binding.run {
            // Show the refresh indicator only while loading
            refreshLayout.setRefreshing(uiState is Outcome.ChartStateLoaded)

            // Any other state leaves the error view's visibility and content unchanged.
            when (uiState) {
                is Outcome.ChartStateLoading -> {
                    // Visibility is updated on every loading state, but the error type is set only
                    // when the list is empty.
                    errorView.isVisible = uiState.data.isEmpty()
                    if (uiState.data.isEmpty()) {
                        errorView.setErrorType(ErrorType.NO_AVAILABLE_WORKOUTS)
                    }
                }

                is Outcome.ChartStateError -> {
                    // Example: data == null goes to the else branch and shows a dialog; an empty
                    // list shows the inline error view; a non-empty list keeps the items and shows
                    // a dialog over them.
                    if (uiState.data?.isEmpty() == true) {
                        errorView.isVisible = true
                        errorView.setError(uiState.error)
                    } else {
                        userErrorHandler.showException(this@WorkoutListActivity, uiState.error)
                    }
                }

                else -> {}
            }
        }
    }

    private fun workoutClicked(workout: HomeFeedItem.Workout) {
        // Goes through activityLauncher so a RESULT_OK return from the details screen reloads the
        // list.
        activityLauncher.launch(WorkoutInfoActivity.createIntent(this, workout.workoutId))
    }

    private fun startWorkout(workout: HomeFeedItem.Workout) {
        // Uses plain startActivity, so its result is ignored and the list is not reloaded on
        // return.
        startActivity(WorkoutIntents.createIntent(this@WorkoutListActivity, workout.workoutId))
    }
}
