/*
 * Shows one workout's details and runs its media, and optionally runs a gym session on the same
 * screen when the gym and session extras are both present. onCreate reads the intent extras,
 * applies the gym theme if needed, and subscribes to WorkoutDetailsViewModel. Each workoutState
 * emission goes through onLoadState into bindWorkout, which lays out the media, text, tags, coach
 * and bottom action button. The main ExoPlayer and the exercise breakdown's secondaryPlayer share
 * one error listener and pause or resume each other, with audio focus following the mute, volume
 * and play state. OrientationEventListener, lifecycle callbacks and configuration changes together
 * decide when video can rotate to landscape; the player is released in onPause and rebound in
 * onResume.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import access.LockedContentException
import app.analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import config.TestBuild
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import ui.binding.DetailScreenBinding3
import ui.binding.TextLabelBinding
import ui.binding.TextViewBinding
import app.ui.DimenUtils
import app.errordialog.ErrorData as DisplayableError
import app.errordialog.ErrorHandler
import exercises.workoutExercisesBreakdown
import app.util.fromHtmlText
import app.util.getParcelableCompat
import app.util.getParcelableExtraCompat
import compose.outcome.collectAsOutcomeState as collectAsDelayedState
import app.dalverel.ui.DalveRelSessionResult
import app.navigation.history.HistoryWorkoutDetailsKey
import ui.image.ViewHidingRequestListener as LottieTarget
import app.components.ImageWithLoader
import injection.InjectionSupport.Injector as ActivityInjector
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import bugreport.interaction.InteractionRecorder
import mediautils.aspectRatio
import navigation.instructions.ReplaceHistory
import api.error.ServiceException
import launcher.WorkoutDetailsLauncher.Params as PackData
import app.home.feed.PackViewModel
import purchases.mapPurchaseError
import app.common.ChartState
import app.resource.Resource
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.error2.mapSelfCheckError
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.EventLoggingActivity
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.bridevan.model.CheckInUser
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.bridevan.model.YourSpot
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.create.CreateWorkoutActivity
import si.garratia.impactwrap.usershared.data.PrisaVio
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.SessionType
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.WorkoutType
import si.garratia.impactwrap.workout.data.model.toTemplate as circuitToTemplate
import state.MutableStateDelegate
import app.ui.android.getScreenHeight
import app.ui.android.getScreenWidth
import app.ui.android.getStatusBarHeight
import app.ui.android.setStatusBarAppearance
import app.ui.android.setSystemBarsAppearance
import app.ui.android.showOneButtonDialog
import app.ui.android.showTwoButtonDialog
import app.player.PlaybackError
import app.player.VideoPlayer
import app.player.toPlaybackError
import workout.details.MediaWithFlag
import workout.details.WorkoutDetailsViewModel
import intents.WorkoutIntents
import audio.focus.AudioFocusController
import viewmodel.ViewModelFactory
import commonres.R as CommonR
import packres.R as PackR
import playerres.R as PlayerR
import workoutres.R as WorkoutR

/**
 * Screen that implements VideoPlayer, so player, playWhenReady, position and currentWindowIndex
 * are fields that the shared initializePlayer and releasePlayer helpers read and write.
 */
class WorkoutInfoActivity : EventLoggingActivity(), VideoPlayer, HasParams {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * A second factory binding, used only to build PackViewModel for buying and enrolling.
     */
    @Inject
    lateinit var packViewModelFactory: ViewModelFactory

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

    @Inject
    lateinit var audioFocusHandler: AudioFocusController

    lateinit var binding: DetailScreenBinding3
    /**
     * Pack context from the intent or saved state; it is null when the screen was opened without a
     * pack, and the exercise composable and the action button both read it.
     */
    private val packInfo by MutableStateDelegate<PackData?>(null)
    lateinit var viewModel: WorkoutDetailsViewModel
    private lateinit var packViewModel: PackViewModel
    /**
     * Whether the exercise breakdown's player was playing; set by its callback and by
     * updatePlayerState, and read to decide on audio focus and on resuming that player.
     */
    private var wasPlaying = false
    private var suppressAutoPlay = false
    /**
     * Starts true; startWorkout clears it, and the play button sets it to whether the main player
     * was paused, so app bar expansion and background media closing only restart playback while it
     * is true.
     */
    private var autoResume = true
    /**
     * False while captureOrientation is waiting for the device to reach portrait; true once
     * portrait is seen, after which a landscape tilt unlocks rotation.
     */
    private var orientationLocked = false
    private var orientationChangeListener: OrientationEventListener? = null
    override var player: ExoPlayer? = null
    /**
     * The exercise breakdown's player, captured from its callback so the main video and the
     * orientation handling can pause or reconfigure it.
     */
    private var secondaryPlayer: ExoPlayer? = null
    override var playWhenReady: Boolean? = null
    override var position: Long? = null
    override var currentWindowIndex: Int? = null

    /**
     * prisaVio and brideVan are both non-null only for a session opened with createSessionIntent;
     * several bindings switch on that pair.
     */
    private var prisaVio: PrisaVio? = null
    private var brideVan: BrideVanData? = null

    /**
     * Resolved once in readIntentExtras; loadWorkoutById, the analytics event and playback error
     * mapping all use it.
     */
    private var workoutId: String? = null

    /**
     * Falls back to an empty id when no workout id could be resolved, so the event is still built.
     */
    override fun getScreenEvent(): ScreenEvent.WORKOUT_DETAILS =
        ScreenEvent.WORKOUT_DETAILS(workoutId ?: "", packInfo.value?.id)

    /**
     * When the editor returns RESULT_OK, reloads the workout by its current id and passes
     * RESULT_OK on so the caller also learns of the edit; any other result is ignored.
     */
    private val editWorkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            val workout = viewModel.workoutState.value.data
            workout?.id?.let { id ->
                viewModel.loadWorkout(id)
            }
            setResult(RESULT_OK)
        }
    }

    private val joinSessionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleSessionResult(it)
    }

    /**
     * The workout player's result drives orientation: see onOrientationResult.
     */
    private val startWorkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onOrientationResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields exist when the base activity and
        // the view model factory use them.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(WorkoutDetailsViewModel::class.java)
        binding = DetailScreenBinding3.inflate(layoutInflater)
        setContentViewWithEventLogging(binding.root)

        // Extras must be read before the gym checks below and before observeViewModel triggers the
        // first load with workoutId.
        readIntentExtras()

        // The gym theme, spot and open-workout hiding apply only when both gym extras are present;
        // one alone leaves the regular styling.
        if (prisaVio != null && brideVan != null) {
            applyGymTheme(prisaVio!!, brideVan!!)
            bindYourSpot(brideVan?.checkinData?.yourSpot)
            if (brideVan?.sessionType == SessionType.OPEN_WORKOUT) {
                binding.exercisesComposeView.visibility = View.GONE
            }
        }

        binding.downloadIcon.setOnClickListener { onBackClick(it) }
        binding.editButton.setOnClickListener { onEditWorkoutClick(it) }
        binding.deleteWorkoutButton.setOnClickListener { onDeleteClick(it) }

        // Clearing the outline provider removes the elevation shadow of the collapsing toolbar.
        binding.collapsingToolbar.outlineProvider = null
        binding.collapsingToolbar.addOnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        }

        // The inline error's action button retries the load with the same workoutId.
        binding.inlineError.actionClickListener = {
            loadWorkoutById()
        }

        // Lets errorHandler turn purchase and self-check failures into dialogs before its default
        // handling.
        errorHandler.exceptionMapper = { mapException(it) }

        observeViewModel()

        // Light status bar icons by default; bindMedia switches to dark-bar styling once a video
        // is bound.
        setStatusBarAppearance(0, lightStatusBars = true)

        // Called with null to set the default top margins before any media is known.
        applyMediaLayout(binding, null)

        // setup app bar listener
        if (viewModel.workoutState.value.data?.mainMedia != null && prisaVio == null) {
            // Only for data already in the view model, which is the case when it outlives a
            // configuration change.
            setupAppBarListener()
        }

        viewModel.workoutState.value.data?.let { workout ->
            bindWorkout(binding, workout)
        }

        // This Compose view shows only non-video main media; for a video it stays empty and
        // workoutVideo draws the player.
        binding.videoFrame.setContent {
            val workoutState = viewModel.workoutState.collectAsDelayedState().value
            val context = LocalContext.current
            // The coil request loads the main media URL as an ARGB_8888 bitmap and falls back to
            // the placeholder drawable on failure.
            val request = ImageRequest.Builder(context)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .data(workoutState?.data?.mainMedia?.url)
                .error(PlayerR.drawable.image_placeholder)
                .build()
            val painter = rememberAsyncImagePainter(request)

            if (workoutState?.data?.mainMedia?.isVideo() == false) {
                ImageWithLoader(painter)
            }
        }

        setupExerciseBreakdown()
    }

    private fun observeViewModel() {
        // PackViewModel is created here, before any observer or button handler that uses
        // packViewModel can run.
        packViewModel = ViewModelProvider(this, packViewModelFactory).get(PackViewModel::class.java)

        // Each observer is removed before it is added, so calling observeViewModel again does not
        // deliver every value twice.
        viewModel.deleteResult.removeObservers(this)
        viewModel.deleteResult.observe(this) {
            if (it != null) {
                // The full-screen loader shows only while the delete is loading; success sets
                // RESULT_OK and closes the screen, and errors go to errorHandler.
                binding.fullscreenLoader.isVisible = it is Resource.Loading
                if (it is Resource.Success) {
                    setResult(RESULT_OK)
                    finish()
                } else if (it is Resource.Error) {
                    errorHandler.showException(this, it.exception)
                }
            }
        }

        // workoutState is a flow turned into LiveData so it is delivered only while this activity
        // is started.
        val workoutLiveData = viewModel.workoutState.asLiveData()
        workoutLiveData.removeObservers(this)
        workoutLiveData.observe(this) { state ->
            if (state != null) {
                onLoadState(state)
            }
        }

        viewModel.endSessionResult.removeObservers(this)
        viewModel.endSessionResult.observe(this) {
            if (it != null) {
                onEndSessionResult(it)
            }
        }

        viewModel.playbackState.removeObservers(this)
        // A null playbackState means no exercise media is open over the screen.
        viewModel.playbackState.observe(this) {
            if (it == null) {
                // no background media is shown

                if (autoResume && !binding.collapsingToolbar.isLifted) {
                    // resume the player if auto resume is enabled
                    player?.play()
                }

                // lock to portrait only if the main media is not a video
                if (viewModel.workoutState.value.data?.mainMedia?.isVideo() != true) {
                    // Portrait is kept for image main media; a main video leaves orientation to
                    // captureOrientation.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                // background media is shown
                player?.pause()
                // Opening exercise media pauses the main video and frees rotation so the media can
                // go landscape.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }

        viewModel.volume.removeObservers(this)
        viewModel.volume.observe(this) {
            if (it != null) {
                // The flag reaches workoutVideo only in landscape, where workoutVideo may show the
                // exercise player.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.workoutVideo.setVolume(it)
                }

                // Focus changes only matter while the exercise player is playing: true abandons
                // focus, false requests it.
                if (wasPlaying) {
                    if (it) {
                        audioFocusHandler.abandonFocus()
                    } else {
                        audioFocusHandler.requestFocus(true)
                    }
                }
            }
        }

        viewModel.muted.removeObservers(this)
        viewModel.muted.observe(this) {
            if (it != null) {
                // Unlike the volume observer, this applies in any orientation and keys focus off
                // the main player's playWhenReady.
                binding.workoutVideo.setVolume(it)

                // request audio focus based on mute state and if player should play
                if (player?.playWhenReady == true) {
                    if (it) {
                        audioFocusHandler.abandonFocus()
                    } else {
                        audioFocusHandler.requestFocus(true)
                    }
                }
            }
        }

        // Loading starts only after all observers are registered, so the first state is not
        // missed.
        loadWorkoutById()
    }

    private fun readIntentExtras() {
        prisaVio =
            intent.getParcelableExtraCompat(EXTRA_GYM, PrisaVio::class.java)
        brideVan =
            intent.getParcelableExtraCompat(EXTRA_GYM_SESSION, BrideVanData::class.java)

        packInfo.value = intent.getParcelableExtraCompat(EXTRA_PACK_DATA, PackData::class.java)

        // The workout id comes from the explicit extra first, then the session's workoutId, then
        // its sessionId; it is null when none is present.
        workoutId = intent.getStringExtra(EXTRA_WORKOUT_ID) ?: brideVan?.workoutId ?: brideVan?.sessionId
    }

    private fun mapException(it: Throwable): DisplayableError? {
        // The purchase mapper is tried first; the self-check mapper only runs when it returns
        // null, and null from both leaves the default mapping.
        return errorHandler.mapPurchaseError(it) ?: errorHandler.mapSelfCheckError(it)
    }

    private fun onAppBarOffsetChanged(verticalOffset: Int) {
        // The root is enabled only when the app bar is fully expanded (offset 0).
        binding.root.isEnabled = verticalOffset == 0
    }

    private fun setupAppBarListener() {
        // Held per listener, so play or pause only fires when the offset actually changes, not on
        // every repeated callback with the same offset.
        var prevToolbarOffset: Int? = null
        binding.collapsingToolbar.addOnOffsetChangedListener { _, verticalOffset ->
            binding.workoutVideo.setPlayerCollapsed(verticalOffset == 0)

            if (prevToolbarOffset != verticalOffset) {
                prevToolbarOffset = verticalOffset

                // Any non-zero offset counts as collapsed and pauses a playing main video;
                // returning to 0 resumes only when autoResume is still true.
                if (verticalOffset != 0 && player?.isPlaying == true) {
                    // app bar is collapsed
                    player?.pause()
                } else if (verticalOffset == 0 && autoResume) {
                    // app bar is expanded
                    player?.play()
                }
            }
        }
    }

    private fun bindWorkout(binding: DetailScreenBinding3, workout: WorkoutInfoItem) {
        // Fills every view from one loaded workout; it is called on each loading state, so each
        // view is set in both directions rather than only shown.
        setupAppBarListener()

        if (workout.mainMedia?.isVideo() == true) {
            // Only a main video arms the orientation listener, so landscape is reachable just for
            // video.
            captureOrientation()
        }

        val media = workout.mainMedia

        applyMediaLayout(binding, media)

        bindMedia(binding, media)

        binding.titleText.text = workout.title
        binding.subtitleText.text = workout.duration
        // A null duration hides the subtitle; a non-null value shows it even when empty.
        binding.subtitleText.visibility = when (workout.duration) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        workout.difficulty?.let { difficulty ->
            binding.difficulty.setText(difficulty.textRes)
            // The difficulty's tint resource colors both the text and its compound drawables.
            val fillColor = ContextCompat.getColor(this, difficulty.tintColorRes)
            binding.difficulty.setTextColor(fillColor)
            binding.difficulty.compoundDrawableTintList = ColorStateList.valueOf(fillColor)
        }

        binding.difficulty.visibility = when (workout.difficulty) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        addPlainTagsFor(workout.tags)

        workout.description?.let {
            binding.description.text = it.fromHtmlText()
        }

        // Unlike the duration, a blank description hides the view too, not only a null one.
        binding.description.visibility = when (workout.description.isNullOrBlank()) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        binding.durationText.text = workout.coachName

        // The initial letter shows only when there is no coach image URL; Glide below fills the
        // avatar otherwise.
        binding.coachInitializer.visibility = when (workout.coachImage) {
            null -> View.VISIBLE
            else -> View.GONE
        }

        // Loading the coach image from url
        Glide.with(this)
            .load(workout.coachImage)
            .centerCrop()
            .placeholder(PackR.drawable.ic_steward)
            .listener(LottieTarget(binding.coachImageLoader))
            .into(binding.avatarImage)

        // Empty when the coach name is null or empty, e.g. "Anna" gives "A".
        val coachInitial = workout.coachName?.firstOrNull()?.toString() ?: ""
        binding.coachInitializer.text = coachInitial

        val yourSpot = brideVan?.checkinData?.yourSpot
        // Check-in data comes from the session extra, which handleSessionResult keeps current.
        val users = brideVan?.checkinData?.users ?: emptyList<CheckInUser>()

        actionButtonBind(binding, yourSpot, users)

        // The coach row hides only when both name and image are missing.
        binding.coachGroup.visibility = when {
            workout.coachName == null && workout.coachImage == null -> View.GONE
            else -> View.VISIBLE
        }
        // Edit and delete are offered only for the user's own templates.
        binding.editButton.visibility = if (workout.isUserTemplate) View.VISIBLE else View.GONE
        binding.deleteWorkoutButton.visibility = if (workout.isUserTemplate) View.VISIBLE else View.GONE
        // The breakdown view hides when there is no workout template; setupExerciseBreakdown also
        // updates this visibility from its own rules.
        binding.exercisesComposeView.visibility = if (viewModel.workoutState.value.data?.workoutTemplate == null) View.GONE else View.VISIBLE
    }

    private fun loadWorkoutById() {
        viewModel.loadWorkout(workoutId)
    }

    private fun captureOrientation() {
        if (orientationChangeListener == null) {
            // Created once and reused; later calls only enable it again.
            orientationChangeListener = object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                    // OrientationEventListener reports degrees clockwise from portrait, 0 to 359,
                    // or -1 when flat; values below 20 or above 340, and -1, set orientationLocked
                    // to true.
                    if (!orientationLocked) {
                        // wait till the device reaches portrait orientation
                        orientationLocked =
                            !((orientation <= 340 && orientation >= 20))
                    } else {
                        // device was rotated to landscape
                        if (orientation in 60..120 ||
                            orientation in 250..310
                        ) {
                            // release the orientation lock
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            // A tilt of 60 to 120 or 250 to 310 degrees after portrait was seen
                            // frees rotation and stops listening, e.g. 10 then 90 unlocks, while
                            // 90 with no portrait first does nothing.
                            orientationChangeListener?.disable()
                        }
                    }
                }
            }
        }

        orientationChangeListener?.enable()
    }

    private fun onLoadState(it: ChartState<WorkoutInfoItem>) {
        // Each state of the workout flow maps to one screen configuration below.
        when (it) {
            is ChartState.ChartStateLoading -> {
                // With data in this state, content is shown without the error view and the workout
                // is bound.
                setContentVisibility(false)
                setLoadingState(false)

                bindWorkout(binding, it.data)
            }
            is ChartState.ChartStateError -> {
                setLoadingState(false)
                // Errors are only surfaced when nothing was loaded; an error with data keeps the
                // previous content.
                if (it.data == null) {
                    binding.blankView.visibility = View.VISIBLE
                    binding.actionDivider.visibility = View.GONE

                    val serviceException = it.error as? ServiceException
                    // A service error other than RESOURCE_NOT_FOUND gets a dialog that closes the
                    // screen; a not-found error falls through to the inline error only.
                    if (serviceException != null && serviceException.errorCode != "RESOURCE_NOT_FOUND") {
                        showOneButtonDialog(this,
                            title = getString(CommonR.string.dialog_title_alert),
                            message = getString(PlayerR.string.workout_load_error),
                            onPositive = {
                                finish()
                            }
                        )
                    } else if (it.error is LockedContentException) {
                        // Locked content offers a choice whose two actions either close the screen
                        // or try the load again.
                        showTwoButtonDialog(this,
                            getString(PlayerR.string.locked_content_title),
                            getString(PlayerR.string.locked_content_message),
                            getString(CommonR.string.dialog_button_continue),
                            getString(CommonR.string.dialog_button_cancel),
                            { finish() },
                            { loadWorkoutById() }
                        )
                    }

                    // Whatever dialog was shown, the inline error replaces the content with the
                    // thrown error.
                    setContentVisibility(true)
                    binding.inlineError.setError(it.error)
                }
            }
            is ChartState.ChartStateLoaded -> {
                // In this state the inline error view shows its loading indicator, and the
                // full-screen loader is added only when there is no data yet.
                binding.inlineError.setLoading(true)
                if (it.data == null) {
                    setLoadingState(true)
                }
            }
        }
    }

    private fun onEndSessionResult(result: Resource<String?>) {
        binding.fullscreenLoader.isVisible = result is Resource.Loading

        if (result is Resource.Success) {
            val historyId = result.data
            // A non-blank history id opens that history entry, replacing the navigation history,
            // and closes this screen; a blank id is reported as a connection error.
            if (!historyId.isNullOrBlank()) {
                startActivity(
                    MainActivityIntents.createTargetNavigationIntent(
                        this,
                        ReplaceHistory(HistoryWorkoutDetailsKey(historyId, false))
                    )
                )
                finish()
            } else {
                errorHandler.showDialog(
                    this,
                    getString(CommonR.string.dialog_title_alert),
                    getString(WorkoutR.string.error_connection)
                )
            }
        } else if (result is Resource.Error) {
            // Errors close the screen once the shown error is dismissed.
            errorHandler.showException(this, result.exception, true) {
                finish()
            }
        }
    }

    private fun setupExerciseBreakdown() {

        // Recomposes on every workoutState emission, so visibility of the breakdown and of the
        // not-accessible text is recomputed with each load.
        binding.exercisesComposeView.setContent {
            val templateState = viewModel.workoutState.collectAsState().value
            val packState = packInfo.value

            val workout = templateState.data

            val workoutTemplate = workout?.workoutTemplate?.template
            val hideExercises = workoutTemplate?.mobileRender?.hideExercises == true

            // Only a pack that is present and not ready blocks the exercises; no pack counts as
            // accessible.
            val notAccessible = (packState != null && !packState.isReady)
            val showExercises = !notAccessible && !hideExercises

            // Open sessions never show either view, and neither shows before the workout is
            // loaded.
            binding.exercisesComposeView.isVisible = showExercises && workout != null && !workout.isOpenSession
            binding.packNotAccessibleText.isVisible = notAccessible && workout != null && !workout.isOpenSession

            if (showExercises && workout != null && !workout.isOpenSession) {

                // A template that fails to convert renders nothing, even when the view is visible.
                templateState.data
                    ?.workoutTemplate
                    ?.template
                    ?.circuitToTemplate()?.let { template ->
                        workoutExercisesBreakdown(
                            template.segment,
                            template.type,
                            viewModel.isSaving(),
                            prisaVio != null && brideVan != null,
                            Modifier.padding(16.dp),
                            viewModel.getFlag(),
                            viewModel::toggleExpanded,
                            { offset -> scrollToExercise(offset) },
                            { exercisePlayer ->
                                secondaryPlayer = exercisePlayer
                                // The exercise player gets the same shared error listener as the
                                // main player.
                                exercisePlayer.attachPlayerListeners()
                            },
                            { isPlaying -> wasPlaying = isPlaying },
                            { show, playback -> updatePlaybackControls(show, playback) }
                        )
                    }
            }

        }
    }

    fun scrollToExercise(offset: Float) {
        // Works in content scroll coordinates: e.g. breakdown top 800 plus offset 400.5 truncates
        // to 1200.
        val targetTop = (binding.exercisesComposeView.top + offset).toInt()
        val actionBarHeight = binding.actionBackground.height
        val visibleRect = Rect()
        // getDrawingRect includes the scroll position, so bottom is the lowest visible content
        // pixel; the action bar height is taken off so the target is not hidden behind it.
        binding.content.getDrawingRect(visibleRect)
        val visibleBottom = visibleRect.bottom - actionBarHeight

        // The app bar collapses first; the scroll only happens when the target lies below the
        // visible area, e.g. visible bottom 1000 minus a 200 action bar gives 800, so a 1200
        // target scrolls by 400.
        binding.collapsingToolbar.setExpanded(false)
        if (targetTop > visibleBottom) {
            binding.content.smoothScrollBy(0, targetTop - visibleBottom)
        }
    }

    private fun setLoadingState(loading: Boolean) {
        val showActionButton = if (loading) {
            false
        } else {
            // After loading, the bottom action appears unless a session forbids check-in.
            brideVan == null || brideVan!!.canCheckin
        }
        binding.fullscreenLoader.isVisible = loading
        binding.button.isVisible = showActionButton
        binding.actionDivider.isVisible = showActionButton
        binding.actionBackground.isVisible = showActionButton
        binding.blankView.isVisible = showActionButton
        // The scroll content is hidden while loading and shown otherwise.
        binding.content.isVisible = !loading
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setContentVisibility(withError: Boolean) {
        listOf(
            binding.titleText,
            binding.subtitleText,
            binding.difficulty,
            binding.tagsLayout,
            binding.description,
            binding.coachGroup,
            binding.exercisesComposeView,
            binding.button,
            binding.actionBackground,
            binding.blankView
        ).forEach {
            // Every listed view is toggled together, including the action area that
            // setLoadingState also controls.
            it.visibility = if (withError) View.GONE else View.VISIBLE
        }

        binding.inlineError.visibility = when (withError) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        if (withError) {
            // swallow touches on the content while the error is shown
            binding.content.setOnTouchListener { _, _ -> withError }
        } else {
            binding.content.setOnTouchListener(null)
        }
    }

    // Adds a label to the tags layout
    private fun addPlainTag(tag: String) {
        TextViewBinding.inflate(
            LayoutInflater.from(this),
            binding.tagsLayout,
            true
        ).apply {
            root.text = tag
        }
    }

    /**
     * Same as addPlainTag but with the label layout used for gym sessions.
     */
    private fun addHighlightTag(tag: String) {
        TextLabelBinding.inflate(
            LayoutInflater.from(this),
            binding.tagsLayout,
            true
        ).apply {
            root.text = tag
        }
    }

    private fun addPlainTagsFor(tags: List<String>) {
        // Clears old tags first, since bindWorkout runs for every loading state and would
        // otherwise append duplicates.
        binding.tagsLayout.removeAllViews()
        tags.forEach {
            // Highlight labels are used only when both gym extras are present.
            if (prisaVio == null || brideVan == null) {
                addPlainTag(it)
            } else {
                addHighlightTag(it)
            }
        }
    }

    private fun applyGymTheme(gym: PrisaVio, brideVan: BrideVanData) {
        binding.root.setBackgroundColor(Color.BLACK)

        // The gym color is parsed once and its contrast color is used for the button text.
        val brandColor = ColorHelper.parseColorOrDefault(this, gym.color)
        val brandTextColor = ColorHelper.contrastColor(brandColor)

        val secondaryColor = ContextCompat.getColor(this, CommonR.color.background_dark)
        val secondaryTextColor = ContextCompat.getColor(this, PlayerR.color.text_light)

        // The action divider, background, spacer and button all follow canCheckin, so a session
        // without check-in has no bottom action area.
        binding.actionDivider.visibility = when (brideVan.canCheckin) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.actionBackground.visibility = when (brideVan.canCheckin) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.blankView.visibility = when (brideVan.canCheckin) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.content.setPaddingRelative(
            0,
            0,
            0,
            if (brideVan.canCheckin) {
                // 96dp of bottom padding keeps the end of the content clear of the bottom action
                // button.
                DimenUtils.dpToPx(this, 96f).toInt()
            } else {
                0
            }
        )

        binding.button.visibility = when (brideVan.canCheckin) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.button.background.setTintColor(brandColor)
        binding.button.setTextColor(brandTextColor)
        binding.actionBackground.background.setTintColor(secondaryColor)
        binding.content.background.setTintColor(secondaryColor)

        binding.titleText.setTextColor(secondaryTextColor)
        binding.subtitleText.setTextColor(secondaryTextColor)
        binding.subtitleText.compoundDrawablesRelative
            .firstOrNull()
            ?.setTintColor(secondaryTextColor)
        binding.description.setTextColor(secondaryTextColor)
        binding.releaseDateText.setTextColor(secondaryTextColor)
        binding.durationText.setTextColor(secondaryTextColor)
        binding.yourSpotText.setTextColor(secondaryTextColor)
        binding.favoriteLabel.setTextColor(secondaryTextColor)

        // SRC_ATOP paints the station and bag icons in the gym color while keeping their shapes.
        binding.selectedBagImageView.setColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP)
        binding.selectedStationImageView.setColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun bindYourSpot(yourSpot: YourSpot?) {
        // The spot label shows when either a bag number or a station name exists; each icon and
        // text below follows its own field.
        val isSpotAvailable = yourSpot?.bagNumber != null || yourSpot?.stationName != null
        binding.yourSpotText.visibility = when (isSpotAvailable) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.selectedStationImageView.visibility = when (yourSpot?.stationName) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        binding.stationText.visibility = when (yourSpot?.stationName) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        binding.stationText.text = "${yourSpot?.stationName ?: ""}"

        binding.selectedBagImageView.visibility = when (yourSpot?.bagNumber) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        binding.bagText.visibility = when (yourSpot?.bagNumber) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        binding.bagText.text = yourSpot?.bagNumber?.let {
            // The bag number is converted to Int before being put into the string template.
            binding.root.context.getString(WorkoutR.string.gym_session_details_bag_template, it.toInt())
        }
    }

    private fun actionButtonBind(
        binding: DetailScreenBinding3,
        yourSpot: YourSpot? = null,
        users: List<CheckInUser> = emptyList()
    ) {
        val label: String
        val onClick: () -> Unit
        val packState = packInfo.value
        // The user counts as checked in when they have a spot or appear as isMe in the user list.
        val hasCheckIn = yourSpot != null || users.any { it.isMe }

        if (brideVan == null) {
            // Without a session: no pack or a loaded pack starts the workout, an unpaid and
            // unenrolled pack offers purchase at its price, anything else offers registration.
            if (packState == null || packState.isLoaded) {
                label = getString(PackR.string.workout_create_button)
                onClick = {
                    startWorkout()
                }
            } else if (!packState.isPurchased && !packState.isEnrolled) {
                label = getString(
                    PackR.string.workout_buy_button,
                    packState.price
                )
                onClick = {
                    buyPack()
                }
            } else {
                label = getString(
                    CommonR.string.oneplatform_generic_register
                )
                onClick = {
                    enrollPack()
                }
            }
        } else {

            // An in-progress open workout the user has checked into offers leaving; every other
            // session case launches the join flow with a check-out or join label.
            if (brideVan?.sessionType == SessionType.OPEN_WORKOUT && hasCheckIn && brideVan?.inProgress == true) {
                label = getString(WorkoutR.string.oneplatform_session_leave_session)
                onClick = {
                    showLeaveSessionDialog()
                }
            } else {
                label = getString(
                    if (hasCheckIn) {
                        WorkoutR.string.oneplatform_session_action_button_check_out
                    } else {
                        WorkoutR.string.oneplatform_create_workout_button
                    }
                )
                onClick = {
                    launchJoinSession()
                }
            }
        }

        binding.button.text = label
        // The lambda chosen above is wrapped so rebinding replaces the previous action.
        binding.button.setOnClickListener { onClick() }
    }

    fun buyPack() {
        lifecycleScope.launch {
            binding.fullscreenLoader.visibility = View.VISIBLE
            // The loader stays up until the purchase flow emits; each emitted state goes through
            // onSessionStateChanged.
            packViewModel.purchase(this@WorkoutInfoActivity, packInfo.value?.id).collect {
                onSessionStateChanged(it)
            }
        }
    }

    fun enrollPack() {
        val packId = packInfo.value?.id
        // Does nothing when no pack id is known.
        if (packId != null) {
            lifecycleScope.launch {
                packViewModel.enroll(packId).collect {
                    onSessionStateChanged(it)
                }
            }
        }
    }

    private fun onBackClick(button: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onEditWorkoutClick(button: View) {
        // Expects a loaded workout; the edit button is only shown after one is bound as a user
        // template.
        val workout = this.viewModel.workoutState.value.data

        editWorkoutLauncher.launch(
            CreateWorkoutActivity.newIntent(
                this,
                workout!!.id
            )
        )
    }

    private fun onDeleteClick(button: View) {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        showTwoButtonDialog(this,
            getString(WorkoutR.string.workout_delete_dialog_title),
            getString(WorkoutR.string.workout_delete_dialog_desc),
            getString(CommonR.string.dialog_button_continue),
            getString(CommonR.string.dialog_button_cancel),
            null
        ) {
            // Deletes the currently loaded workout; the deleteResult observer shows progress and
            // closes on success.
            viewModel.deleteWorkout(viewModel.workoutState.value.data!!.id)
        }
    }

    fun startWorkout() {
        val workout = viewModel.workoutState.value.data
        val workoutTemplate = workout?.workoutTemplate

        // Nothing happens when the workout has no template.
        workoutTemplate?.let {
            val template = it.template
            val duration = it.totalDuration

            // all type of workouts except of type circuit should have at least 30secs
            if (template.type != WorkoutType.CIRCUIT_WORKOUT) {
                if (duration != null) {
                    if (duration < 30.toDuration(DurationUnit.SECONDS)) {

                        showOneButtonDialog(this,
                            title = getString(WorkoutR.string.oneplatform_workout_error_short_title),
                            message = getString(WorkoutR.string.oneplatform_workout_error_short_desc)
                        )

                        return
                    }
                }
            } else {
                // Circuit workouts are refused outright in this flow.
                showOneButtonDialog(this,
                    title = getString(WorkoutR.string.oneplatform_workout_timer_exercises_not_supported_title),
                    message = getString(WorkoutR.string.oneplatform_workout_timer_exercises_not_supported_description)
                )

                return
            }

            // Clearing these stops the exercise player and main video from restarting when this
            // screen comes back from the workout.
            wasPlaying = false
            autoResume = false

            // The return inside the let leaves startWorkout after launching; only a loaded
            // template without an id reaches the throw.
            viewModel.workoutState.value.data?.let {
                it.id?.let {
                    val packId = packInfo.value?.id
                    val mediaUrl = viewModel.workoutState.value.data?.mainMedia?.url
                    startWorkoutLauncher.launch(WorkoutIntents.createIntent(this, it, packId, mediaUrl))
                    return
                }
            }
            throw IllegalStateException("Cannot start workout without id")
        }
    }

    private fun onOrientationResult(result: ActivityResult) {
        // Back from a completed workout, the screen is locked to portrait.
        if (result.resultCode == RESULT_OK) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            val isVideo = viewModel.workoutState.value.data?.mainMedia?.isVideo() == true
            // With an image main media and no exercise media open, it stays in portrait.
            if (!isVideo && viewModel.playbackState.value == null) {
                return
            }

            // Otherwise the listener is re-armed and must see portrait again before a landscape
            // tilt unlocks rotation.
            orientationLocked = false
            captureOrientation()
        }
    }

    private fun updatePlayerState(playback: MediaWithFlag) {
        // Reads the exercise player itself rather than a callback value.
        wasPlaying = secondaryPlayer?.isPlaying == true

        // A volume of 0.01 or lower counts as silent, e.g. playing at 0.005 passes false and
        // abandons focus.
        updatePlaybackControls(
            wasPlaying && (secondaryPlayer?.volume ?: 0f) > 0.01f,
            playback
        )
    }

    fun launchJoinSession() {
        // Both gym extras must be present; the join flow's result comes back through
        // handleSessionResult.
        joinSessionLauncher.launch(
            DalveRelSessionActivity.createIntent(
                this,
                prisaVio!!,
                brideVan!!
            )
        )
    }

    private fun handleSessionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // A result without the session extra is ignored.
            val sessionResult = result.data?.getParcelableExtraCompat(
                "SessionResultExtra",
                DalveRelSessionResult::class.java
            ) ?: return

            bindYourSpot(sessionResult.yourSpot)
            // Only the new spot is passed, so the checked-in label is decided from the spot alone.
            actionButtonBind(binding, sessionResult.yourSpot)

            // The local user list is adjusted to match: no spot removes the isMe entry, a spot
            // adds one if missing, and duplicates are not added.
            val users = brideVan?.checkinData?.users?.toMutableList() ?: ArrayList()
            if (sessionResult.yourSpot == null) {
                users.removeIf { it.isMe }
            } else if (users.none { it.isMe }) {
                users.add(CheckInUser(true))
            }

            // Only the check-in data is replaced; if the session had no check-in data it stays
            // null.
            brideVan = brideVan?.let { session ->
                session.copy(
                    checkinData = session.checkinData?.copy(
                        yourSpot = sessionResult.yourSpot,
                        users = users
                    )
                )
            }

            // The same session result is returned to the caller under the same extra key.
            setResult(RESULT_OK, Intent().apply {
                putExtra("SessionResultExtra", sessionResult)
            })
        }
    }

    private fun onSessionStateChanged(state: Resource<*>?) {
        when (state) {
            is Resource.Success -> {
                // Success of the purchase or enrollment flow closes the screen with RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
            is Resource.Error -> {
                errorHandler.showException(
                    this,
                    state.exception
                )
            }
            is Resource.Loading -> {
                binding.fullscreenLoader.isVisible = true
            }
            else -> {}
        }
    }

    fun showLeaveSessionDialog() {
        showTwoButtonDialog(this,
            getString(CommonR.string.dialog_title_alert),
            getString(WorkoutR.string.oneplatform_session_leave_session_message),
            getString(CommonR.string.dialog_button_continue),
            getString(CommonR.string.dialog_button_cancel),
            null
        ) {
            // The session is ended only when it has a check-in id.
            brideVan?.checkinId?.let {
                // The endSessionResult observer handles navigation or errors after this call.
                viewModel.endWorkout(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // rebind the player when the main media is a video
        if (viewModel.workoutState.value.data?.mainMedia?.isVideo() == true) {
            // bindMedia only rebuilds the player when it is null or holds a different URL, then
            // attaches it to the view again.
            bindMedia(binding, viewModel.workoutState.value.data?.mainMedia)
        }

        // enable orientation changes
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // The listener is only re-enabled while rotation is still restricted; once unlocked it
            // stays disabled.
            orientationChangeListener?.enable()
        }
    }

    override fun onPause() {
        super.onPause()

        // Releasing here and rebinding in onResume means no player is held while the screen is not
        // visible.
        orientationChangeListener?.disable()

        releasePlayer()
        playerView().player = null
    }

    private fun playerView(): PlayerView {
        return binding.workoutVideo.playerView
    }

    private fun applyMediaLayout(binding: DetailScreenBinding3, media: Media?) {
        val isVideo = media?.isVideo() == true
        // A video extends under the status bar with no top margin; other media is pushed down by
        // the status bar height.
        val cutOut = if (isVideo) 0 else getStatusBarHeight()
        binding.appBar.layoutParams = (binding.appBar.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
            topMargin = cutOut
        }

        binding.toolbar.layoutParams = (binding.toolbar.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
            topMargin = cutOut
        }

        // Without a URL or with a zero dimension, only the margins change and the media views keep
        // their previous sizes.
        if (media == null || media.url.isBlank() ||
            (media.height == 0 || media.width == 0)
        ) {
            return
        }

        val screenWidth = getScreenWidth()
        // Height is the media's aspect ratio times the screen width, capped at two thirds of the
        // screen height, e.g. a 2400px tall screen caps it at 1600.
        val videoHeight = (media.aspectRatio() * screenWidth).coerceAtMost((getScreenHeight() / 1.5).toFloat()).toInt()
        // For video, the spacer also reserves the player controls' height below the picture.
        val screenHeight = videoHeight + (if (media.isVideo()) resources.getDimensionPixelSize(PlayerR.dimen.player_controls_height) else 0)

        binding.videoFrame.layoutParams = FrameLayout.LayoutParams(screenWidth, videoHeight)
        // In landscape the player view fills its parent instead of using the portrait size.
        binding.workoutVideo.layoutParams = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams(screenWidth, videoHeight)
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.playerSpacer.layoutParams = CollapsingToolbarLayout.LayoutParams(
            screenWidth,
            screenHeight
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored with the same key used by the intent extra and by onSaveInstanceState.
        packInfo.value = savedInstanceState.getParcelableCompat(EXTRA_PACK_DATA, PackData::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_PACK_DATA, packInfo.value)
        super.onSaveInstanceState(outState)
    }

    private fun bindMedia(binding: DetailScreenBinding3, media: Media?) {
        if (media == null) {
            // Without media the toolbar gets a solid background and no player is created.
            binding.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, PackR.color.toolbar_background))
            return
        }

        binding.collapsingToolbar.background = null

        // Image media hides the player view; the videoFrame composable draws the image instead.
        binding.workoutVideo.visibility = if (media.isVideo()) View.VISIBLE else View.GONE

        if (media.isVideo()) {
            setStatusBarAppearance(ContextCompat.getColor(this, PlayerR.color.status_bar_video), lightStatusBars = false)

            val player = player
            // An existing player with the same media URL is kept, so position survives a rebind
            // from onResume or a reload.
            if (player == null || player.currentMediaItem?.localConfiguration?.uri.toString() != media.url) {
                initializePlayer(
                    this,
                    listOf(media.url),
                    viewModel.muted.value ?: true
                )

                this.player?.let {
                    it.attachPlayerListeners()
                    it.addListener(object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            super.onIsPlayingChanged(isPlaying)
                            // Only one player is heard at a time: the exercise player pauses while
                            // the main video plays and resumes when it stops, if it had been
                            // playing.
                            if (isPlaying) {
                                // pause the exercise player while the main video plays
                                suppressAutoPlay = true
                                secondaryPlayer?.pause()
                                suppressAutoPlay = false
                            } else if (wasPlaying) {
                                secondaryPlayer?.play()
                            }
                        }
                    })
                }
            }

            setupPlayerView()
        }
    }

    private fun setupPlayerView() {
        // The skip button asks the view model to skip the video, and the play button drives
        // autoResume and audio focus.
        binding.workoutVideo.configure(
            player,
            onSkipClicked = {
                viewModel.skipVideo()
            },
            onPlayClicked = {
                val isPaused = player?.isPlaying == false
                autoResume = isPaused
                if (!isPaused && !((player?.volume ?: 0f) < 0.01f)) {
                    audioFocusHandler.requestFocus(true)
                } else {
                    audioFocusHandler.abandonFocus()
                }
            },
            viewsToHide = listOf(binding.downloadIcon)
        )
    }

    private fun ExoPlayer.attachPlayerListeners() {
        // Removing before adding keeps the shared listener registered once, however often this
        // runs.
        removeListener(playerListener)
        addListener(playerListener)
    }

    private val playerListener = object : Player.Listener {
        // Both players share this listener, so the player from the most recent event is the one
        // stopped or released on error.
        private var lastPlayer: Player? = null

        override fun onEvents(player: Player, events: Player.Events) {
            lastPlayer = player
        }

        override fun onPlayerError(error: PlaybackException) {
            // check if there is an error connected to network
            val id = workoutId
            // Without a workout id the error is treated as UNKNOWN without mapping.
            val playbackError = id?.let {
                error.toPlaybackError { id }
            } ?: PlaybackError.UNKNOWN

            when (playbackError) {
                // A network error stops the player so it can be restarted later; an unsupported
                // codec releases it after the dialog.
                PlaybackError.NO_NETWORK -> {
                    lastPlayer?.stop()
                    showOneButtonDialog(this@WorkoutInfoActivity,
                        title = getString(CommonR.string.dialog_title_alert),
                        message = getString(PlayerR.string.player_connectivity_error_text)
                    )
                }
                PlaybackError.UNSUPPORTED_CODEC -> {
                    showOneButtonDialog(this@WorkoutInfoActivity,
                        title = getString(CommonR.string.dialog_title_alert),
                        message = getString(PlayerR.string.video_not_supported)
                    )
                    lastPlayer?.release()
                }
                PlaybackError.UNKNOWN -> {
                    showOneButtonDialog(this@WorkoutInfoActivity,
                        title = getString(CommonR.string.dialog_title_alert),
                        message = getString(WorkoutR.string.error_connection)
                    )
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // This local wasPlaying reads the main player before the layout changes.
        val wasPlaying = player?.isPlaying == true
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        val playback = viewModel.playbackState.value
        // Layout is switched first, then media sizes are recomputed for the new screen width.
        applyOrientationLayout(isLandscape)
        applyMediaLayout(binding, viewModel.workoutState.value.data?.mainMedia)

        if (playback != null) {
            if (isLandscape) {
                binding.workoutVideo.setPlayerCollapsed(true)
            }
        }

        // In landscape, exercise images go to the full-screen image view and exercise videos to
        // workoutVideo; a main video keeps workoutVideo visible in either orientation.
        binding.ivHorizontalMedia.visibility =
            if (playback?.media?.isVideo() == false && isLandscape) View.VISIBLE else View.GONE

        binding.workoutVideo.visibility =
            if ((playback?.media?.isVideo() == true && isLandscape) ||
                viewModel.workoutState.value.data?.mainMedia?.isVideo() == true
            ) View.VISIBLE else View.GONE

        // Only when exercise media is open and the main video is not playing does landscape show
        // that media.
        if (isLandscape && playback != null && !wasPlaying) {
            if (playback.media?.isVideo() == true) {
                // workoutVideo is pointed at the exercise player, with skip toggling the view
                // model flag and play updating audio focus.
                binding.workoutVideo.configure(
                    secondaryPlayer,
                    onSkipClicked = {
                        viewModel.toggleFlag()
                    },
                    onPlayClicked = {
                        updatePlayerState(playback)
                    }
                )
            } else {
                Glide.with(this)
                    .load(viewModel.playbackState.value?.media?.url)
                    .centerCrop()
                    .into(binding.ivHorizontalMedia)
            }
        } else if (isPortrait || wasPlaying) {
            secondaryPlayer?.pause()
            setupPlayerView()
        }
    }

    fun updatePlaybackControls(show: Boolean, playback: MediaWithFlag) {
        // Focus is requested only when controls are shown and the media is not enabled; every
        // other case abandons it.
        if (show && !playback.enabled) {
            audioFocusHandler.requestFocus(true)
        } else {
            audioFocusHandler.abandonFocus()
        }
    }

    private fun applyOrientationLayout(isLandscape: Boolean) {
        // Landscape hides everything but the media, and the system bar appearance follows.
        binding.collapsingToolbar.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.content.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.button.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.actionBackground.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.blankView.visibility = if (isLandscape) View.GONE else View.VISIBLE

        setSystemBarsAppearance(!isLandscape)
    }

    companion object {
        /**
         * The pack key also serves as the saved-state key in onSaveInstanceState.
         */
        private const val EXTRA_PACK_DATA = "packData"
        private const val EXTRA_WORKOUT_ID = "workoutId"
        private const val EXTRA_GYM_SESSION = "session"
        private const val EXTRA_GYM = "gym"

        /** Whether [checker] accepts [item]; the test of [workout.details.WorkoutInfoFilter]. */
        @JvmStatic
        fun testPredicate(checker: (Any?) -> Boolean, item: Any?): Boolean = checker(item)

        /**
         * Create a basic intent with all information needed to start the activity.
         */
        fun createIntent(context: Context, workoutId: String, packId: PackData? = null): Intent {
            // A blank id is rejected at once, since it could not be loaded.
            require(workoutId.isNotBlank()) {
                "Workout ID is blank"
            }

            return Intent(context, WorkoutInfoActivity::class.java).apply {
                putExtra(EXTRA_WORKOUT_ID, workoutId)
                putExtra(EXTRA_PACK_DATA, packId)
            }
        }

        fun createSessionIntent(context: Context, gym: PrisaVio, brideVan: BrideVanData): Intent {
            // No workout id extra is added, so readIntentExtras resolves it from the session's
            // workoutId or sessionId.
            return Intent(context, WorkoutInfoActivity::class.java).apply {
                putExtra(EXTRA_GYM_SESSION, brideVan)
                putExtra(EXTRA_GYM, gym)
            }
        }
    }
}
