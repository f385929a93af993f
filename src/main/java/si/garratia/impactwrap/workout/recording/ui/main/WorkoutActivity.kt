/*
 * Runs a workout recording session. It loads the workout named by the launching intent, waits for
 * the view model's processed template, then builds the navigation graph and checks Bluetooth
 * permission, adapter state and bag setup before binding the workout service. Streams of recording
 * state, connection state, service binding and pause overlay progress all lead into
 * refreshWorkoutState or handleConnectionState, which turn a WorkoutStatus plus a ConnectionState
 * into moves between the waiting, intro, countdown, pause and in-progress destinations. Results
 * from the bag setup, Bluetooth enable and permission launchers feed back into the same start
 * checks or stop the workout. Most helpers read the template through getWorkoutTemplate, so they
 * may only run after navigationSetUp is true.
 */
package si.garratia.impactwrap.workout.recording.ui.main

import app.analytics.Analytics
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import exceptions.MissingBagException as NoBagDataException
import bagsetup.BagSetupListener
import bagsetup.IntentFactory
import config.TestBuild
import com.google.firebase.FirebaseNetworkException
import app.network.NetworkUtils
import databinding.ActivityWorkoutBinding
import delegates.InstanceState
import dialogs.ConnectionIssuesSheet
import viewmodel.ViewModelFactory
import flows.collectWhileStarted
import injection.InjectionSupport
import javax.inject.Inject
import kotlinx.coroutines.Job
import network.NetworkException as NoConnectionException
import pauseoverlay.PauseActions
import pause.pauseScreenOverlay
import app.geo.PermissionUtils
import app.recency.isRecent
import recording.R
import app.resource.Resource
import sensor.ConnectionState
import app.workout3.WorkoutData
import app.workout2.WorkoutViewModel
import app.workout3.WorkoutStatus
import app.workout3.isTimerActive
import sharedresources.R as DialogR
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.hasReadyMedia
import si.garratia.impactwrap.workout.data.model.hasVisibleSegments
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import si.garratia.impactwrap.workout.data.model.summary
import si.garratia.impactwrap.workout.data.model.usesFullScreenLayout
import si.garratia.impactwrap.workout.recording.ui.legacy.ReadyFragment
import translations.R as StringR
import network.NetworkException as WorkoutNetworkException
import bugreport.interaction.InteractionRecorder
import app.player.VideoPlayer
import app.ui.android.setActionBarVisibility
import app.ui.android.setNavigationBarColor2 as setNavigationBarColor
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException

class WorkoutActivity : BaseActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWorkoutBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var bagSetupIntent: IntentFactory

    @Inject
    lateinit var bagSetupListener: BagSetupListener

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes. The
     * back callback and every observer read it, and none of them can fire before onCreate assigns
     * it.
     */
    lateinit var viewModel: WorkoutViewModel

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

    /**
     * Built in onResume from the template's background videos, then released and set to null in
     * onPause. At most one player exists, and only while the activity is resumed.
     */
    var recorder: ExoPlayer? = null

    /**
     * Assigned at the end of setupNavigation. onDestroy checks isInitialized because the template
     * may never arrive, in which case navigation is never set up.
     */
    private lateinit var navController: NavController
    /**
     * Not kept in instance state. After recreation it starts false, and setupWorkoutScreen runs
     * again when the template flow emits. Handlers that touch navController or the template return
     * early while it is false.
     */
    private var navigationSetUp = false
    /**
     * Kept across recreation, so bindWorkoutService is called once per session rather than once
     * per activity instance. handleWorkoutStatus resets it when bag data is missing, so binding
     * can be tried again after bag setup.
     */
    private var workoutConnectionStarted by InstanceState(false)
    /**
     * Passed to bindWorkoutService. It is cleared after a missing-bag error, so the later bind
     * skips the firmware check.
     */
    private var checkForFirmwareVersion by InstanceState(true)
    /**
     * startWorkoutConnection does nothing while this is false. It is set false while bag setup is
     * running and set back to true when setup returns RESULT_OK.
     */
    private var checkForConnection by InstanceState(true)
    /**
     * Makes sure the system enable-Bluetooth prompt launches at most once, even across recreation.
     * Without it, checkBluetoothAndStart, which runs again on every onStart, would keep reopening
     * the prompt while Bluetooth stays off.
     */
    private var bluetoothEnableLauncherRequested by InstanceState(false)
    /**
     * Holds the collection job for recordingState. handleUploadResult cancels it on a non-network
     * upload error, so later state changes no longer drive navigation while the error dialog is
     * shown.
     */
    private var lifecycleSubscription: Job? = null
    /**
     * The app's own permission dialog. It is hidden when a new one is built and dismissed once
     * BLUETOOTH_CONNECT is held.
     */
    private var permissionDialog: AlertDialog? = null

    /**
     * Throws IllegalStateException if the extra is absent. It is only read in onCreate when there
     * is no saved state, so a recreated activity never evaluates it.
     */
    private val workoutId by lazy {
        intent.extras?.getString("ExtraWorkoutId")
            ?: error("Workout ID missing")
    }
    /**
     * May be null. It is passed both to bindWorkoutService and to the intent for the finished
     * workout.
     */
    private val packId by lazy {
        intent.extras?.getString("ExtraPackId")
    }
    /**
     * Sent as the ExtraDefaultImageUrl argument whenever navigateToInProgress moves to an
     * in-progress destination.
     */
    private val workoutImage by lazy {
        intent.extras?.getString("ExtraWorkoutImage")
    }

    /**
     * All three launchers are registered as property initializers, which run during construction.
     * The Activity Result API requires registration before the activity reaches STARTED.
     */
    private val bagSetupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBagSetupResult(result)
        }

    private val bluetoothEnableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBluetoothEnableResult(result)
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onPermissionsResult(result)
        }

    /**
     * Restyles the system bars on every destination change. It is added in setupWorkoutScreen and
     * removed in onDestroy.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            applyDestinationStyle(destination)
        }

    /**
     * Always enabled, so this callback decides what every back press does, including the toolbar
     * home button routed through onOptionsItemSelected.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A null state or a phase before recording stops the workout and closes the activity.
            // UPLOADING only closes the activity. Any other state runs cleanup when the service is
            // unbound, or calls finishWorkout when it is bound; finishWorkout does not finish this
            // activity itself.
            when (viewModel.recordingState.value) {
                null,
                WorkoutStatus.WAITING_TO_START,
                WorkoutStatus.INTRO_VIDEO,
                WorkoutStatus.COUNTDOWN,
                WorkoutStatus.BUFFERING_VIDEO,
                -> stopAndFinish()

                WorkoutStatus.UPLOADING -> finish()

                else -> {
                    if (!viewModel.serviceBound.value) viewModel.stopAndFinishCleanup()
                    else finishWorkout()
                }
            }
        }
    }

    private fun getWorkoutTemplate(): WorkoutTemplate {
        return requireProcessedTemplate().template
    }

    /**
     * Throws IllegalStateException until workoutTemplateState holds a ProcessedWorkoutTemplate.
     * Every caller of getWorkoutTemplate therefore depends on the template having arrived.
     */
    private fun requireProcessedTemplate(): ProcessedWorkoutTemplate {
        return when (val template = viewModel.workoutTemplateState.value) {
            is ProcessedWorkoutTemplate -> template
            else -> error("Workout template not ready yet")
        }
    }

    /**
     * Recomputed on every read. It takes the URL of each video media item across all summary
     * rounds, in round order, and drops non-video media. For example, rounds [video A, image B]
     * and [video C] give [A, C].
     */
    private val backgroundMediaUrls: List<String>
        get() = getWorkoutTemplate().summary
            .flatMap { round ->
                round.media.mapNotNull { media -> if (media.isVideo()) media.url else null }
            }
            .toList()

    /**
     * Returns the first child fragment of the nav host, which is the fragment showing the current
     * destination. The hard cast throws ClassCastException if the container holds anything other
     * than a NavHostFragment.
     */
    private fun getCurrentFragment() =
        (supportFragmentManager.findFragmentById(binding.navHostContainer.id) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull()

    private fun getReadyFragment(): ReadyFragment? {
        return getCurrentFragment() as? ReadyFragment
    }

    /**
     * openIssuesPopup uses this only to check whether a dialog with that tag already exists.
     */
    private fun getConnectingIssuesDialog(): DialogFragment? {
        return supportFragmentManager.findFragmentByTag("ConnectingIssuesDialogFragment") as? DialogFragment
    }

    /**
     * Can be called safely many times. The service is bound only once, and only while
     * checkForConnection allows it. The flag is set after the call, so a bind that throws leaves
     * it false.
     */
    private fun startWorkoutConnection() {
        if (!workoutConnectionStarted && checkForConnection) {
            viewModel.bindWorkoutService(packId, checkForFirmwareVersion)
            workoutConnectionStarted = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be requested before any content view is set. That is why it comes before
        // super.onCreate and the binding.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY)
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        // Set at the start, so the caller sees RESULT_OK on every finish unless some later call
        // changes it.
        setResult(Activity.RESULT_OK)

        binding =
            ActivityWorkoutBinding.inflate(layoutInflater).apply {
                setContentViewWithEventLogging(root)
            }

        // Routes network-type exceptions to the connection message built in handleWorkoutError.
        errorHandler.exceptionMapper = ::handleWorkoutError

        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[WorkoutViewModel::class.java]

        observeViewModel()
        setupClickListeners()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        createPauseOverlay(this)

        // The workout is loaded only on first creation. After recreation, the retained view model
        // already holds the load state, and the observers receive it again.
        if (savedInstanceState == null) {
            viewModel.loadWorkout(workoutId)
        }
    }

    private fun observeViewModel() {
        // Removing observers first means that calling observeViewModel again on the same owner
        // does not leave duplicate observers.
        viewModel.connectionEvents.removeObservers(this)
        viewModel.connectionEvents.observe(this) { state -> handleConnectionState(state) }
        // serviceBound, recordingState and pauseOverlayState all call refreshWorkoutState. That
        // method rebuilds navigation from the current view model values, not from the emitted
        // value.
        collectWhileStarted(viewModel.serviceBound) { refreshWorkoutState() }
        lifecycleSubscription = collectWhileStarted(viewModel.recordingState) { refreshWorkoutState() }
        // workoutStateLive carries the upload result, and workoutLoadState carries the result of
        // loadWorkout.
        viewModel.workoutStateLive.observe(this) { result ->
            if (result != null) handleUploadResult(result)
        }
        collectWhileStarted(viewModel.pauseOverlayState) { refreshWorkoutState() }
        viewModel.workoutLoadState.observe(this) { result ->
            if (result != null) handleWorkoutStatus(result)
        }
        // Observed only to keep these sources active while the activity is alive
        viewModel.serviceBoundState.removeObservers(this)
        viewModel.serviceBoundState.observe(this) {}
        viewModel.connectionInfoLive.removeObservers(this)
        viewModel.connectionInfoLive.observe(this) {}
        // The first non-null template builds navigation. Later emissions are ignored because
        // navigationSetUp is then true.
        collectWhileStarted(viewModel.workoutTemplateState) { template ->
            if (template != null && !navigationSetUp) {
                setupWorkoutScreen()
            }
        }
    }

    private fun setupClickListeners() {
        // A tap anywhere on the nav host container reaches onActionButtonClicked. That method only
        // acts on the countdown destination.
        binding.navHostContainer.setOnClickListener { onActionButtonClicked(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sends the toolbar up button through the dispatcher, so backPressedCallback applies the
        // same state-based rules as the hardware back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        } else false
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change, the retained view model and its service connection must
        // survive, so cleanup runs only on a real destroy.
        if (isChangingConfigurations) return
        viewModel.stopAndFinishCleanup()
        if (::navController.isInitialized) {
            navController.removeOnDestinationChangedListener(destinationChangedListener)
        }
    }

    override fun onStart() {
        super.onStart()
        if (navigationSetUp) {
            // Runs the start checks again each time the activity returns to the foreground. For
            // example, a user coming back from app settings with the permission now granted gets
            // bound.
            checkStartRequirements()
        }
    }

    override fun onResume() {
        super.onResume()
        if (navigationSetUp) {
            // The player is not built on the full-screen in-progress destination. It is also
            // skipped when the template has no ready media or a player already exists.
            val navDestinationIsNotPaused =
                navController.currentDestination?.id != R.id.inProgressFullScreenFragment

            if (getWorkoutTemplate().hasReadyMedia() && recorder == null && navDestinationIsNotPaused) {
                recorder = VideoPlayer.buildPlayer(
                    this@WorkoutActivity,
                    backgroundMediaUrls,
                    false
                )
            }
        }
        if (isWorkoutActive()) {
            analytics.trackEvent("app_foreground_during_workout")
        }
        // When BLUETOOTH_CONNECT has been granted while the connection state still reports
        // MISSING_PERMISSION, sends the ActionPermissionChanged broadcast so receivers of that
        // action can react.
        if (PermissionUtils.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) &&
            viewModel.serviceBoundState.value == ConnectionState.MISSING_PERMISSION
        ) {
            sendBroadcast(Intent("ActionPermissionChanged"))
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing here and setting recorder to null lets onResume build a fresh player.
        recorder?.release()
        recorder = null
        if (isWorkoutActive()) {
            analytics.trackEvent("app_background_during_workout")
        }
    }

    /**
     * Covers configuration changes the activity handles itself without being recreated. It
     * recomputes the countdown layout and bar style for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshWorkoutState()
        navController.currentDestination?.let {
            applyDestinationStyle(it)
        }
    }

    /**
     * Navigation must exist before the listener is added and before navigationSetUp is set.
     * checkStartRequirements comes last because it reads the template and may start binding.
     */
    private fun setupWorkoutScreen() {
        setupNavigation()
        navController.addOnDestinationChangedListener(destinationChangedListener)
        navigationSetUp = true
        checkStartRequirements()
    }

    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.navHostContainer.id) as NavHostFragment
        val controller = navHostFragment.navController
        val inflater = controller.navInflater
        val graph = inflater.inflate(R.xml.navigation_workout)

        // Picks the start screen. A template with visible segments that is not open-ended starts
        // on the waiting screen. Otherwise, if the network is up and there is intro media, it
        // starts on the intro video. In every other case it starts on the countdown.
        graph.setStartDestination(
            when {
                getWorkoutTemplate().hasVisibleSegments() && !getWorkoutTemplate().isOpenEndedExercise() -> {
                    R.id.waitingForWorkoutFragment
                }

                NetworkUtils.isNetworkAvailable(this) && getWorkoutTemplate().introMedia != null -> R.id.introVideoFragment
                else -> R.id.countdownFragment
            }
        )

        val bundle = bundleOf()

        // Repeats the waiting-screen condition so that only that start destination receives
        // DisplayBack = false as a graph argument.
        if (getWorkoutTemplate().hasVisibleSegments() && !getWorkoutTemplate().isOpenEndedExercise()) {
            bundle.putBoolean("DisplayBack", false)
        }
        controller.setGraph(graph, bundle)

        navController = navHostFragment.navController
    }

    /**
     * Does nothing before navigation is set up. A null recording state is treated as INTRO_VIDEO
     * when intro media exists and as WAITING_TO_START otherwise. Once the service is bound and the
     * workout is past waiting, the popup follows the Bluetooth state. Before that, the popup is
     * hidden unless the workout is counting down, waiting, or the sensor is still connecting.
     */
    private fun handleConnectionState(state: ConnectionState?) {
        if (!navigationSetUp) return
        val connectionState = state
        val workoutState = viewModel.recordingState.value ?: run {
            if (getWorkoutTemplate().introMedia != null) WorkoutStatus.INTRO_VIDEO else WorkoutStatus.WAITING_TO_START
        }
        val isAfterBoot = viewModel.serviceBound.value && workoutState != WorkoutStatus.WAITING_TO_START
        applyWorkoutState(workoutState, connectionState)
        if (isAfterBoot) {
            handleBluetoothState(connectionState)
        } else if (workoutState != WorkoutStatus.COUNTDOWN &&
            workoutState != WorkoutStatus.WAITING_TO_START &&
            connectionState != ConnectionState.CONNECTING
        ) {
            hideIssuesPopup()
        }
    }

    /**
     * The states counted as an active workout, used only for the foreground and background
     * analytics events.
     */
    private fun isWorkoutActive(): Boolean {
        return when (viewModel.recordingState.value) {
            WorkoutStatus.COUNTDOWN,
            WorkoutStatus.IN_PROGRESS,
            WorkoutStatus.BUFFERING_VIDEO,
            WorkoutStatus.RESTING,
            -> true

            else -> false
        }
    }

    /**
     * CONNECTED hides the issues popup, while CONNECTING and OFF open it. Any other state,
     * including null, leaves the popup as it is.
     */
    private fun handleBluetoothState(
        state: ConnectionState?,
    ) {
        when (state) {
            ConnectionState.CONNECTED -> {
                hideIssuesPopup()
            }

            ConnectionState.CONNECTING -> {
                openIssuesPopup()
            }

            ConnectionState.OFF -> {
                openIssuesPopup()
            }

            else -> {}
        }
    }

    /**
     * Maps each status to navigation. INTRO_VIDEO with no network skips the intro in the view
     * model and is then handled as waiting. DISPOSED finishes only when no upload result has
     * arrived, so an upload outcome can still be shown.
     */
    private fun applyWorkoutState(status: WorkoutStatus, connectionState: ConnectionState?) {
        when (status) {
            WorkoutStatus.WAITING_TO_START -> navigateForWaitingState(connectionState)
            WorkoutStatus.INTRO_VIDEO ->
                if (NetworkUtils.isNetworkAvailable(this)) {
                    navigateForConnection(connectionState)
                } else {
                    viewModel.skipIntroVideo()
                    navigateForWaitingState(connectionState)
                }
            WorkoutStatus.COUNTDOWN -> navigateToCountdown(shouldUseFullScreenCountdown())
            WorkoutStatus.BUFFERING_VIDEO,
            WorkoutStatus.IN_PROGRESS,
            WorkoutStatus.RESTING,
            -> navigateToInProgress()

            WorkoutStatus.UPLOADING -> hideIssuesPopup()
            WorkoutStatus.DISPOSED -> if (viewModel.workoutStateLive.value == null) finish()
        }
    }

    /**
     * The countdown is full screen in any orientation other than portrait, or when the template
     * asks for a full-screen layout.
     */
    private fun shouldUseFullScreenCountdown(): Boolean {
        return resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT ||
                getWorkoutTemplate().usesFullScreenLayout()
    }

    /**
     * When connected, or when the template has no visible segments, moves from the waiting screen
     * to the intro video. While connecting on a workout that is not open-ended, moves from the
     * intro to the countdown with the back button hidden. Any other destination stays where it is.
     */
    private fun navigateForConnection(connectionState: ConnectionState?) {
        if ((connectionState == ConnectionState.CONNECTED ||
                    !getWorkoutTemplate().hasVisibleSegments())
        ) {
            if (navController.currentDestination?.id == R.id.waitingForWorkoutFragment) {
                navController.navigate(R.id.action_waitingForWorkoutFragment_to_introVideoFragment)
                return
            }
        }
        if (connectionState == ConnectionState.CONNECTING &&
            !getWorkoutTemplate().isOpenEndedExercise()
        ) {
            val currentNode = navController.currentDestination
            if (currentNode != null && currentNode.id == R.id.introVideoFragment) {
                navController.navigate(
                    R.id.action_introVideoFragment_to_countdownFragment,
                    bundleOf(
                        "DisplayBack" to false
                    )
                )
            }
        }
    }

    /**
     * When not connected and the template has visible segments, moves only while connecting on a
     * workout that is not open-ended. In that case the countdown goes to the connecting screen,
     * pause goes to wait-to-continue, and wait-to-continue goes to in-progress. When connected, or
     * with no visible segments, waiting goes to countdown, and the pause and wait-to-continue
     * moves are the same.
     */
    private fun navigateForWaitingState(connectionState: ConnectionState?) {
        if (connectionState != ConnectionState.CONNECTED &&
            getWorkoutTemplate().hasVisibleSegments()
        ) {
            if (connectionState == ConnectionState.CONNECTING && !getWorkoutTemplate().isOpenEndedExercise()) {
                when (navController.currentDestination?.id) {
                    R.id.countdownFragment -> {
                        navController.navigate(R.id.action_global_to_connecting)
                    }
                    R.id.pauseScreenFragment -> {
                        navController.navigate(R.id.action_pauseFragment_to_waitingToContinue)
                    }
                    R.id.waitingToContinueFragment -> {
                        navController.navigate(R.id.action_global_to_inProgress)
                    }
                }
            }
        } else {
            when (navController.currentDestination?.id) {
                R.id.waitingForWorkoutFragment -> {
                    navController.navigate(R.id.action_waitingForWorkoutFragment_to_countdownFragment)
                }
                R.id.pauseScreenFragment -> {
                    navController.navigate(R.id.action_pauseFragment_to_waitingToContinue)
                }
                R.id.waitingToContinueFragment -> {
                    navController.navigate(R.id.action_global_to_inProgress)
                }
            }
        }
    }

    /**
     * The countdown is not entered from the pause or wait-to-continue screens, so a status emitted
     * while resuming does not restart it.
     */
    private fun navigateToCountdown(useFullScreenCountdown: Boolean) {
        if (navController.currentDestination?.id != R.id.pauseScreenFragment &&
            navController.currentDestination?.id != R.id.waitingToContinueFragment
        ) {
            navController.navigate(
                if (useFullScreenCountdown) R.id.action_global_countdownFullScreen
                else R.id.action_global_countdown
            )
        }
    }

    /**
     * Moves only from pause, wait-to-continue or countdown. Any other destination, including
     * in-progress itself, is left unchanged, so repeated refreshes do not navigate again.
     */
    private fun navigateToInProgress() {
        val args = bundleOf("ExtraDefaultImageUrl" to workoutImage)
        when (navController.currentDestination?.id) {
            R.id.pauseScreenFragment ->
                navController.navigate(R.id.action_pauseScreenFragment_to_inProgress, args)
            R.id.waitingToContinueFragment ->
                navController.navigate(R.id.action_waitingToContinueFragment_to_inProgress, args)
            R.id.countdownFragment -> navController.navigate(
                R.id.action_countdownFragment_to_inProgress, args
            )
        }
    }

    private fun applyDestinationStyle(
        destination: NavDestination
    ) {
        // In portrait on a countdown screen, the action and status bars show and the navigation
        // bar is black. In portrait on the full-screen in-progress screen, the status bar is
        // hidden and the navigation bar is transparent. In landscape, or on the intro video, both
        // bars are hidden.
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                    destination.id != R.id.introVideoFragment
        val navigationBarColor =
            if (destination.id == R.id.inProgressFullScreenFragment) {
                Color.TRANSPARENT
            } else {
                Color.BLACK
            }
        val actionBarShown = isPortrait
        val statusBarShown = actionBarShown && destination.id != R.id.inProgressFullScreenFragment
        setActionBarVisibility(actionBarShown, statusBarShown)
        setNavigationBarColor(navigationBarColor)
    }

    /**
     * Acts only on the intro destination. It navigates to the waiting screen before telling the
     * view model the intro was skipped.
     */
    private fun skipIntroVideo() {
        if (navController.currentDestination?.id == R.id.introVideoFragment) {
            navController.navigate(R.id.action_introVideoFragment_to_waitingForWorkoutFragment)
            viewModel.skipIntroVideo()
        }
    }

    private fun onBluetoothReady() {
        startWorkoutConnection()
    }

    /**
     * Same fallback for a null state as handleConnectionState, but it takes the connection value
     * already held by connectionEvents.
     */
    private fun refreshWorkoutState() {
        if (!navigationSetUp) return
        val workoutState = viewModel.recordingState.value ?: run {
            if (getWorkoutTemplate().introMedia != null) WorkoutStatus.INTRO_VIDEO else WorkoutStatus.WAITING_TO_START
        }
        applyWorkoutState(workoutState, viewModel.connectionEvents.value)
    }

    private fun checkStartRequirements() {
        // Bluetooth is needed when the template has visible segments and the workout is either not
        // open-ended or the user has a bag. For example, an open-ended workout with no bag skips
        // Bluetooth and binds directly.
        val needsBluetooth = run {
            val hasBag = viewModel.userData?.bag != null
            getWorkoutTemplate().hasVisibleSegments() && (
                    !getWorkoutTemplate().isOpenEndedExercise() || hasBag
                    )
        }
        // A disposed view model also goes through the Bluetooth check, which leads to binding
        // again, unless a connection was already started.
        val missingConnectionOrError = viewModel.isDisposed()
        if (needsBluetooth || missingConnectionOrError) {
            if (!workoutConnectionStarted) {
                checkBluetoothAndStart()
            }
        } else {
            startWorkoutConnection()
        }
    }

    /**
     * Narrower than the check in checkStartRequirements because the user's bag is not considered.
     * Callers use it to decide whether a refusal must end the workout.
     */
    private fun requiresConnection(): Boolean {
        return getWorkoutTemplate().hasVisibleSegments() && !getWorkoutTemplate().isOpenEndedExercise()
    }

    private fun checkBluetoothAndStart() {
        // On Android 12 and later, BLUETOOTH_CONNECT is a runtime permission. Without it, the flow
        // asks for permission instead of checking the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.hasPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            val hasBluetooth = run {
                val hasBag = viewModel.userData?.bag != null
                getWorkoutTemplate().hasVisibleSegments() && (
                        !getWorkoutTemplate().isOpenEndedExercise() || hasBag
                        )
            }
            // The negation passes true when Bluetooth is not strictly needed, which selects the
            // message that mentions turning Bluetooth on.
            requestBluetoothPermission(!hasBluetooth)
        } else {
            // The permission is held at this point, so any leftover permission dialog is
            // dismissed.
            permissionDialog?.dismiss()
            permissionDialog = null
            val mBluetoothAdapter =
                (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            // A null adapter, meaning the device has no Bluetooth, or an enabled adapter goes
            // straight to binding. A disabled adapter launches the enable prompt once.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
                onBluetoothReady()
            } else if (!bluetoothEnableLauncherRequested) {
                bluetoothEnableLauncherRequested = true
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothEnableLauncher.launch(enableBtIntent)
            }
        }
    }

    private fun requestBluetoothPermission(includeBluetooth: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // When the system would show a rationale for both permissions, the system request is
            // launched. Otherwise this activity's own dialog explains the permissions and offers a
            // path to settings.
            val needsRationale = (shouldShowRequestPermissionRationale(
                Manifest.permission.BLUETOOTH_CONNECT
            ) && shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN))
            if (needsRationale) {
                permissionLauncher.launch(
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                )
            } else {
                // Stays true unless the user picks Settings. OK, back and tap-outside all count as
                // cancelling, so on dismiss an optional connection starts without Bluetooth and a
                // required one ends the workout.
                var cancelled = true
                permissionDialog?.hide()
                val message = if (includeBluetooth) {
                    DialogR.string.permission_connect_bluetooth_ssn_desc
                } else {
                    DialogR.string.permission_connect_ssn_desc
                }
                permissionDialog = AlertDialog.Builder(this)
                    .setTitle(DialogR.string.permission_connect)
                    .setMessage(message)
                    .setPositiveButton(StringR.string.ok, null)
                    .setNegativeButton(DialogR.string.setting) { _, _ ->
                        cancelled = false
                        openAppSettings()
                    }
                    .setOnDismissListener {
                        if (cancelled) {
                            if (!requiresConnection()) {
                                startWorkoutConnection()
                            } else {
                                stopAndFinish()
                            }
                        }
                    }
                    .show()
            }
        }
    }

    private fun onBagSetupResult(result: ActivityResult) {
        // Successful bag setup allows connecting again and repeats the Bluetooth check. Any other
        // result ends the workout.
        if (result.resultCode == Activity.RESULT_OK) {
            checkForConnection = true
            checkBluetoothAndStart()
        } else {
            stopAndFinish()
        }
    }

    private fun onPermissionsResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        // A permission missing from the result map counts as denied.
        val connectPermissionGranted = result[Manifest.permission.BLUETOOTH_CONNECT] ?: false
        val scanPermissionGranted = result[Manifest.permission.BLUETOOTH_SCAN] ?: false
        // An optional connection binds whatever the user chose. A required one continues only when
        // both permissions are granted, and otherwise shows the follow-up dialog.
        if (!requiresConnection()) {
            startWorkoutConnection()
        } else if (connectPermissionGranted && scanPermissionGranted) {
            checkBluetoothAndStart()
        } else {
            showPermissionDialog(
                DialogR.string.permission_connect,
                DialogR.string.permission_connect_rationale,
                DialogR.string.cancel,
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            )
        }
    }

    private fun onBluetoothEnableResult(result: ActivityResult) {
        // A refused enable prompt ends the workout only when a connection is required. In every
        // other case the flow moves on to binding.
        if (result.resultCode != Activity.RESULT_OK && requiresConnection()) {
            if (requiresConnection()) {
                stopAndFinish()
            }
        } else {
            onBluetoothReady()
        }
    }

    private fun showPermissionDialog(
        titleResource: Int,
        messageResource: Int,
        negativeResource: Int,
        permissions: Array<String>
    ) {
        // As in requestBluetoothPermission, the negative button and a plain dismiss both leave
        // this true. Only the positive button clears it, so only that choice avoids stopping or
        // binding when the dialog closes.
        var cancelled = true
        val builder = AlertDialog.Builder(this)
            .setTitle(titleResource)
            .setMessage(messageResource)
            .setNegativeButton(negativeResource) { _, _ ->
                cancelled = true
            }
        // If the system will still show a rationale for the first permission, the positive button
        // asks again, and only on Android 12 and later. Otherwise it sends the user to app
        // settings, because the system request would no longer appear.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions.first())) {
            builder.setPositiveButton(R.string.allow) { _, _ ->
                cancelled = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionLauncher.launch(permissions)
                }
            }
        } else {
            builder.setPositiveButton(DialogR.string.go_to_settings) { _, _ ->
                cancelled = false
                openAppSettings()
            }
        }
        builder
            .setOnDismissListener {
                if (cancelled) {
                    if (requiresConnection()) {
                        stopAndFinish()
                    } else {
                        startWorkoutConnection()
                    }
                }
            }
            .show()
    }

    /**
     * Opens the Application Settings Screen
     */
    private fun openAppSettings() {
        val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Points the settings screen at this app's own package details page.
        myAppSettings.data = Uri.fromParts("package", packageName, null)
        startActivity(myAppSettings)
    }

    private fun onActionButtonClicked(view: View) {
        // Starting is allowed only from the countdown destination, only when the shown fragment is
        // a ReadyFragment that reports ready, and only if the view model has its service bound.
        if (navController.currentDestination?.id == R.id.countdownFragment) {
            val readyFragment = getReadyFragment()
            if (readyFragment != null && readyFragment.isReady) {
                viewModel.startIfBound()
            }
        }
    }

    private fun openIssuesPopup() {
        // The popup needs visible segments and a connection-info value other than false. A null
        // value still allows it.
        val canShowPopup = getWorkoutTemplate().hasVisibleSegments() &&
                viewModel.connectionInfoLive.value != false

        // The sheet is built only when no tagged issues dialog exists and no upload is running.
        // Its visibility follows the view model's keep-screen-on state, so hideIssuesPopup
        // collapses it just by setting that state to false.
        if (getConnectingIssuesDialog() == null && canShowPopup &&
            viewModel.recordingState.value != WorkoutStatus.UPLOADING
        ) {
            viewModel.setKeepScreenOn(true)
            binding.issuesComposeView.setContent {
                val keepScreenOn by viewModel.getKeepScreenOn()
                ConnectionIssuesSheet(visible = keepScreenOn) {
                    ConnectingIssuesContent()
                }
            }
        }
    }

    private fun stopAndFinish() {
        // The view model is stopped before finish, so recording stops even though onDestroy's
        // cleanup comes later.
        viewModel.stopAndFinish()
        finish()
    }

    private fun hideIssuesPopup() {
        viewModel.setKeepScreenOn(false)
    }

    private fun handleWorkoutStatus(
        resource: Resource<*>
    ) {
        // A missing-bag error launches bag setup and clears the flags, so that a successful setup
        // result starts a new connection without the firmware check. Any other error shows a
        // dialog and then finishes.
        if (resource is Resource.Error<*>) {
            val error = resource.exception
            if (error is NoBagDataException) {
                bagSetupLauncher.launch(bagSetupIntent.create(this@WorkoutActivity, false))
                workoutConnectionStarted = false
                checkForFirmwareVersion = false
                checkForConnection = false
            } else {
                errorHandler.showException(this@WorkoutActivity, error) {
                    finish()
                }
            }
        } else if (resource is Resource.Success<*>) {
            // Success only triggers the start checks when recording has not started yet and a
            // connection is required. Other start paths come from setupWorkoutScreen and onStart.
            if (viewModel.recordingState.value != null) return
            if (requiresConnection()) {
                checkStartRequirements()
            }
        }
    }

    private fun handleUploadResult(
        resource: Resource<*>
    ) {
        // The loading view is shown only while the upload resource is Loading.
        binding.loadingView.setLoadingShown(resource is Resource.Loading)
        when (resource) {
            is Resource.Success -> {
                hideIssuesPopup()
                // The cast expects the success payload to be the session id as a String. The main
                // screen is opened for that session, and this activity finishes.
                startActivity(
                    MainActivityIntents.createWorkoutIntent(
                        activity = this@WorkoutActivity,
                        sessionId = resource.data as String,
                        packId = packId,
                        createInterstitial = false
                    )
                )
                finish()
            }
            is Resource.Error -> {
                val error = resource.exception
                // A network failure shows the connection dialog and keeps the recording-state
                // subscription. Other errors cancel that subscription before showing the error and
                // finishing.
                if (error is WorkoutNetworkException) {
                    showConnectionError()
                    return
                }
                lifecycleSubscription?.cancel()
                errorHandler.showException(this@WorkoutActivity, error) {
                    finish()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Displays a connection error dialog. Open-ended workouts may continue from it; dismissing it
     * otherwise leaves the workout.
     */
    private fun showConnectionError() {
        // Set only by the continue button, which exists only for open-ended workouts. Any other
        // way of dismissing the dialog opens the dashboard and stops the workout.
        var doNotCancel = false
        val builder = AlertDialog.Builder(this@WorkoutActivity)
            .setTitle(getString(StringR.string.connection_title))
            .setMessage(getString(StringR.string.no_internet_error_small))
        if (getWorkoutTemplate().isOpenEndedExercise()) {
            builder.setPositiveButton(getString(R.string.continue_workout)) { _, _ ->
                doNotCancel = true
                viewModel.pauseOrResume()
            }
        }
        builder.setNegativeButton(getString(DialogR.string.cancel), null)
            .setOnDismissListener {
                if (!doNotCancel) {
                    startActivity(MainActivityIntents.createDashboardIntent(this@WorkoutActivity))
                    stopAndFinish()
                }
            }.show()
    }

    private fun finishWorkout() {
        // Opens the main screen only when the recording has not been saved. This activity is left
        // running either way.
        if (!viewModel.isRecordingSaved()) startActivity(
            MainActivityIntents.createMainIntent(
                this@WorkoutActivity
            )
        )
    }

    private fun createPauseOverlay(activity: AppCompatActivity) {
        binding.pauseOverlayComposeView.setContent {
            // Nothing is drawn while the view model has no pause overlay progress. The same
            // null-state fallback as refreshWorkoutState decides the status.
            val progress = viewModel.pauseOverlayState.collectAsState().value ?: return@setContent
            val outerPaused = viewModel.pausedFlag.collectAsState().value
            val workoutState = viewModel.recordingState.collectAsState().value
                ?: if (getWorkoutTemplate().introMedia != null) {
                    WorkoutStatus.INTRO_VIDEO
                } else {
                    WorkoutStatus.WAITING_TO_START
                }
            // The overlay shows once elapsed time exists and the workout is past waiting, or
            // whenever the outer paused flag is set.
            val connectionReady = progress.elapsedTime != null &&
                    workoutState != WorkoutStatus.WAITING_TO_START

            // Keyed on the paused flag, so the system bars are hidden or shown again only when
            // that flag changes, not on every recomposition.
            LaunchedEffect(outerPaused) {
                activity.setSystemBarsHidden(outerPaused)
            }

            if (connectionReady || outerPaused) {
                // True only during the last exercise of the last round, with no active timer. For
                // example, with roundInfo.count 3, roundIndex 2 and isLastExercise true, it
                // depends only on the timer state.
                val isEndMovementActive = progress.roundIndex == progress.roundInfo.count - 1 &&
                        progress.isLastExercise && !isTimerActive(progress.timerState)
                pauseScreenOverlay(
                    title = progress.title,
                    isOpenEndedExercise = getWorkoutTemplate().isOpenEndedExercise(),
                    defaultImageUrl = progress.defaultImageUrl,
                    mediaUrl = progress.mediaUrl,
                    skippable = progress.roundEndAction == WorkoutData.ADVANCE,
                    connectedNodes = viewModel.connectedNodes,
                    finishSoonEnabled = isEndMovementActive,
                    isActive = progress.isRecent(),
                    actions = buildOverlayConfig(outerPaused)
                )
            }
        }
    }

    /**
     * Running overlay actions pause, finish, step back and resume. Paused overlay actions clear
     * the pairing, and the forced resume also skips the intro video if it is on screen.
     */
    private fun buildOverlayConfig(pausedState: Boolean): PauseActions {
        return if (!pausedState) {
            PauseActions(
                exitAction = { viewModel.pause() },
                finishAction = ::finishWorkout,
                soundAction = viewModel::toggleSoundMuted,
                ttsAction = viewModel::toggleTextToSpeech,
                previousAction = viewModel::previousRound,
                resumeAction = { viewModel.resume() })
        } else {
            PauseActions(
                exitAction = { viewModel.setPaired(false) },
                soundAction = viewModel::toggleSoundMuted,
                ttsAction = viewModel::toggleTextToSpeech,
                forceResumeAction = {
                    skipIntroVideo()
                    viewModel.setPaired(false)
                }
            )
        }
    }

    private fun handleWorkoutError(error: Throwable): ErrorData? {
        // Unknown host, connection, I/O, Firebase network and execution exceptions all map to the
        // same no-connection title and workout message. Every other exception returns null.
        return if (error is UnknownHostException ||
            error is NoConnectionException ||
            error is IOException ||
            error is FirebaseNetworkException ||
            error is ExecutionException
        ) {
            ErrorData(
                getString(DialogR.string.no_connection_title),
                getString(R.string.workout_no_connection_message)
            )
        } else {
            null
        }
    }
}
