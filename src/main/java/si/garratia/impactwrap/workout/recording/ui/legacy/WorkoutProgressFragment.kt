/*
 * Runs the workout progress screen: a Compose progress display backed by one ExoPlayer whose
 * playlist holds each distinct video used as segment background media, kept in step with the
 * workout clock. onCreateView builds the deduplicated video list and its media-to-index map,
 * attaches a player (taken over from the activity's recorder or newly initialized) and returns a
 * ComposeView. Observers on workoutState and pausedFlow then choose video, image or nothing per
 * round and play or pause, while a player listener resyncs position on STATE_READY and routes
 * errors. The viewModel must be assigned in onCreateView and timeProvider set before any position
 * is computed, since nearly every method reads both.
 */
package si.garratia.impactwrap.workout.recording.ui.legacy

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.analytics.events.logParams
import app.datetime.TimeProvider
import app.player.PlaybackError
import app.player.VideoPlayer
import app.player.toPlaybackError
import app.ui.android.setStatusBarAppearance
import app.ui.android.showOneButtonDialog
import app.util.observeNonNull
import app.workout.progress2.RippleAnimationController
import app.workout.progress2.WholeProgressDisplay
import app.workout2.WorkoutViewModel
import audio.focus.AudioFocusController
import injection.InjectedFragment as ContributesFragment
import messages.R as MessagesR
import playback.R as PlaybackR
import sensor.SensorReading
import si.garratia.impactwrap.workout.data.model.BackgroundMedia
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment
import si.garratia.impactwrap.workout.data.model.hasBackgroundMedia
import si.garratia.impactwrap.workout.data.model.intervals
import si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import si.garratia.kotlinova.ui.components.BaseFragment
import state.MutableStateProperty
import viewmodel.ViewModelFactory
import workout.segment.childrenFlow
import kotlin.math.abs

/**
 * Implements VideoPlayer, so the inherited player, currentWindowIndex, position and playWhenReady
 * fields are read by initializePlayer and releasePlayer; player is nulled out of Compose whenever
 * showVideo is false.
 */
@ContributesFragment
@Suppress("LongParameterList")
class WorkoutProgressFragment(
    private val viewModelFactory: ViewModelFactory,
    private val analytics: Analytics,
    private val strictMode: Boolean,
    private val audioFocusHandler: AudioFocusController,
) : BaseFragment(), VideoPlayer, HasParams {
    // Last handled global round index
    private var lastIntervalIndex: Int? = null

    /**
     * Public lateinit with no assignment here, so it must be set before onCreateView;
     * getPlaybackPosition and ComposeContent throw UninitializedPropertyAccessException otherwise.
     */
    lateinit var timeProvider: TimeProvider

    private lateinit var viewModel: WorkoutViewModel

    private lateinit var hitAnimationController: RippleAnimationController

    private val displayedImageUrl by MutableStateProperty<String?>(null)
    private val showVideo by MutableStateProperty(false)
    private val playerState = mutableStateOf<ExoPlayer?>(null)
    /**
     * Maps each distinct video to its playlist index, taken as the map's size before insertion, so
     * values match positions in mediaList; entries are removed when a video fails with an unknown
     * error.
     */
    private val intervalIndexMediaIndexMap by MutableStateProperty(HashMap<BackgroundMedia, Int>())
    /**
     * Playlist order for the player; a failed entry is set to null rather than removed so later
     * indices keep pointing at the same items.
     */
    private val mediaList = arrayListOf<BackgroundMedia?>()

    /**
     * Set only on an unsupported codec; from then on updateMediaState returns immediately for the
     * rest of this fragment instance.
     */
    private var playbackFailed: Boolean = false
    private var defaultImageUrl: String? = null
    private var workoutId: String = ""
    private var seekVideo: Boolean = false
    private var animator: ValueAnimator? = null

    /**
     * Mirrors every assignment into playerState so ComposeContent recomposes when the player is
     * attached or replaced.
     */
    override var player: ExoPlayer? = null
        set(value) {
            field = value
            playerState.value = value
        }

    override var currentWindowIndex: Int? = null

    override var position: Long? = null

    override var playWhenReady: Boolean? = null

    companion object

    /**
     * Acts only when the template has background media; otherwise the current display is left
     * untouched.
     */
    private fun updateMediaState() {
        if (playbackFailed) {
            return
        }

        val segment = getCurrentSegmentOrNull()
        val media = segment
            ?.media
            ?.firstOrNull()
        val processedWorkoutTemplate =
            viewModel.workoutState.value?.processedTemplate?.template?.hasBackgroundMedia()
                ?: false
        // Null when the media is an image, absent, or a video dropped from the map after an
        // unknown playback error, which keeps such segments out of the video branch.
        val mediaIndexForMedia = intervalIndexMediaIndexMap.value[media]
        val hasPlayer = media?.isVideo() == true && mediaIndexForMedia != null

        if (processedWorkoutTemplate) {
            when {
                hasPlayer && segment != null && mediaIndexForMedia != null -> {
                    seekToSegment(segment, mediaIndexForMedia)
                    showVideo.value = true
                    displayedImageUrl.value = null
                }
                media?.isImage() == true -> {
                    player?.pause()
                    showVideo.value = false
                    displayedImageUrl.value = media.url
                }
                else -> {
                    player?.pause()
                    showVideo.value = false
                    displayedImageUrl.value = null
                }
            }
        }
    }

    private fun getCurrentSegment(): Segment? = viewModel.workoutState.value?.currentSegment

    /**
     * Returns the first segment yielded by childrenFlow of the current segment that carries at
     * least one media item, or null when none does.
     */
    private fun getCurrentSegmentOrNull(): Segment? =
        getCurrentSegment()?.childrenFlow()?.firstOrNull { it.media.isNotEmpty() }

    /**
     * Expected position in the video is the time elapsed since the media segment started; e.g.
     * started 12,000 ms ago with a 5,000 ms video gives 2,000 when looping and 5,000 when not;
     * with no player the duration is Long.MAX_VALUE, so the elapsed time is returned unchanged.
     */
    private fun getPlaybackPosition(): Long {
        val segment = getCurrentSegmentOrNull() ?: return 0
        val startTime = viewModel.workoutState.value?.segmentStartTimes?.get(segment.id)
        if (startTime == null) {
            // In strict mode a missing start time throws IllegalStateException; otherwise playback
            // starts from 0.
            check(!strictMode) { "Interval $segment has media, but is not in segmentStartTimes" }
            return 0
        }
        val timeSinceStart = timeProvider.currentMillis() - startTime
        val videoDuration = player?.duration ?: Long.MAX_VALUE

        return if (segment.loopMedia) {
            timeSinceStart % videoDuration
        } else {
            timeSinceStart.coerceAtMost(videoDuration)
        }
    }

    private fun handlePlaybackState(playbackState: Int, player: ExoPlayer) {
        when (playbackState) {
            Player.STATE_READY -> {
                syncPlayerPosition(player)
            }
        }
    }

    private fun handlePlayerError(error: PlaybackException) {
        onPlayerError(error)
    }

    /**
     * Identifies the failing video by the player's current item index; the message passed to
     * toPlaybackError names that URL, or all playlist URLs when the index is unknown.
     */
    private fun onPlayerError(error: PlaybackException) {
        val playerIndex = player?.currentMediaItemIndex
        val media = playerIndex?.let { mediaList.getOrNull(it) }

        val playbackError = error.toPlaybackError {
            val mediaDescription = media?.url ?: mediaList.joinToString { it?.url ?: "null" }
            "$mediaDescription on workout $workoutId"
        }

        when (playbackError) {
            // Unsupported codec disables video for good: dialog, image and video hidden,
            // playbackFailed set and the player stopped.
            PlaybackError.UNSUPPORTED_CODEC -> {
                showOneButtonDialog(
                    requireContext(),
                    getString(PlaybackR.string.unsupported_video_title),
                    getString(MessagesR.string.unsupported_video_message),
                )
                displayedImageUrl.value = null
                showVideo.value = false
                playbackFailed = true
                player?.stop()
            }
            // Unknown errors drop the failing item and rebuild the playlist; every other error
            // type is ignored here.
            PlaybackError.UNKNOWN -> {
                showPlaybackErrorDialog(playerIndex = playerIndex, media = media)
            }
            else -> Unit
        }

        // Whatever the error type, a recording waiting in BUFFERING_VIDEO is sent a skip event.
        if (viewModel.recordingState.value == WorkoutStatus.BUFFERING_VIDEO) {
            viewModel.sendSkipEvent()
        }
    }

    /**
     * Reads the resting flag, not any player buffering state.
     */
    private fun isViewModelBuffering(): Boolean {
        val viewModelBuffering = viewModel.workoutState.value?.resting ?: false
        return viewModelBuffering
    }

    /**
     * While the recording is in BUFFERING_VIDEO a skip event replaces any seek; otherwise it seeks
     * only when drift exceeds MAX_DESYNC_ALLOWED, e.g. player at 3,200 against an expected 3,900
     * is 700 ms off and seeks, 3,600 does not.
     */
    private fun syncPlayerPosition(player: ExoPlayer) {
        var playbackPosition = getPlaybackPosition()
        val buffering = viewModel.recordingState.value == WorkoutStatus.BUFFERING_VIDEO
        when {
            buffering -> viewModel.sendSkipEvent()
            abs(player.currentPosition - playbackPosition) > MAX_DESYNC_ALLOWED -> {
                player.seekTo(playbackPosition)
            }
        }
    }

    private fun onHitEvent(event: SensorReading) {
        val isPaused = viewModel.pausedFlow.value
        // Ripples appear only while running and not resting, and only for readings with a duration
        // of at least 50.
        if (!isPaused && viewModel.workoutState.value?.resting != true) {
            val value = event.duration
            if (value >= 50) {
                hitAnimationController.addRipple(value)
            }
        }
    }

    /**
     * Muting sets volume to 0 and abandons audio focus; unmuted, focus is requested only for a
     * non-looping media segment, since looping backgrounds play without it.
     */
    private fun onWorkoutInfoUpdated(data: WorkoutData?) {
        if (data?.muteWorkoutSounds == true) {
            player?.setVolume(0f)
            audioFocusHandler.abandonFocus()
        } else {
            player?.setVolume(1f)
            val media = getCurrentSegmentOrNull()
            if (media != null && !media.loopMedia) {
                audioFocusHandler.requestFocus(true)
            }
        }

        val currentSegment = getCurrentSegment()
        // Media is refreshed once per change of globalRoundIndex and only when a current segment
        // exists; onStop clears lastIntervalIndex so the call from onStart refreshes again.
        if (lastIntervalIndex != data?.globalRoundIndex && currentSegment != null) {
            lastIntervalIndex = data?.globalRoundIndex
            updateMediaState()
        }
    }

    private fun onWorkoutPausedUpdated(paused: Boolean) {
        val segment = getCurrentSegmentOrNull()
        val media = segment?.media?.firstOrNull()

        // Paused or resting always pauses, regardless of media type.
        if (paused || isViewModelBuffering()) {
            player?.pause()
        } else {
            when {
                media?.isVideo() == true -> {
                    // Resumes only while the video's duration is beyond the expected position, so
                    // a non-looping video already past its end stays paused.
                    player?.takeIf { it.duration > getPlaybackPosition() }?.play()

                    if (segment?.loopMedia == false && viewModel.workoutState.value?.muteWorkoutSounds != true) {
                        audioFocusHandler.requestFocus(true)
                    }
                }
                else -> {
                    // Image or no media: the player stays paused so a hidden video does not keep
                    // running.
                    player?.pause()
                }
            }
        }
    }

    private fun startPlaybackIfNeeded(player: ExoPlayer) {
        if (seekVideo) {
            getPlaybackPosition()
        }

        // Starts only when the workout is running, not resting and the player is idle, and asks
        // for audio focus under the same non-looping, unmuted rule as onWorkoutInfoUpdated.
        if (!viewModel.pausedFlow.value && !isViewModelBuffering() && !player.isPlaying) {
            player.play()

            val segment = getCurrentSegmentOrNull()
            if (segment != null && !segment.loopMedia &&
                viewModel.workoutState.value?.muteWorkoutSounds != true
            ) {
                audioFocusHandler.requestFocus(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies volume and audio focus; media is refreshed only if the round index differs
        // from the last handled one.
        onWorkoutInfoUpdated(viewModel.workoutState.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Activity-scoped, so the fragment shares workout state with the hosting activity and
        // survives view recreation.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get()

        // Fails fast with the back stack in the message when no template was provided.
        val processedWorkoutTemplate = viewModel.workoutTemplate.value
            ?: error(
                "Workout template not passed. Backstack: ${
                    findNavController().currentBackStack.value
                }",
            )

        workoutId =
            processedWorkoutTemplate.template.id ?: ""

        // The map and mediaList are kept across view recreation, so both are cleared before
        // rebuilding.
        intervalIndexMediaIndexMap.value.clear()
        mediaList.clear()

        // Collects each interval's first media once if it is a video, compared by equality; e.g.
        // intervals using v1, an image, v1, v2 give mediaList [v1, v2] and the map v1→0, v2→1.
        for (interval in processedWorkoutTemplate.template.intervals()) {
            val media = interval.media.firstOrNull()
            if (media?.isVideo() == true && media !in mediaList) {
                mediaList.add(media)
                intervalIndexMediaIndexMap.value[media] = intervalIndexMediaIndexMap.value
                    .values
                    .size
            }
        }

        // Arguments are cleared below, so a later view recreation reads false and null here.
        seekVideo = requireArguments().getBoolean("ExtraSeekVideo")
        defaultImageUrl = requireArguments().getString("ExtraDefaultImageUrl")
        hitAnimationController = RippleAnimationController(requireContext())

        // Must follow the playlist build, because the player is configured from mediaList and
        // positioned through the map.
        attachPlayer()

        arguments?.clear()

        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContent()
            }
        }
    }

    @Composable
    private fun ComposeContent() {
        // Skip rendering while there is no workout data
        val workoutState = viewModel.workoutState.collectAsState().value ?: return

        val currentPlayer = playerState.value
        // The player reaches the display only while showVideo is true, so image and empty segments
        // render without it.
        val activePlayer = if (!showVideo.value) {
            null
        } else {
            currentPlayer
        }

        WholeProgressDisplay(
            workoutData = workoutState,
            mediaPlayer = activePlayer,
            displayedImageUrl = displayedImageUrl.value,
            defaultImageUrl = defaultImageUrl,
            timeProvider = timeProvider,
            hitAnimationController = hitAnimationController,
            onPauseTapped = {
                viewModel.pause()
            },
            onSkipIntro = {
                viewModel.pauseOrAdvance()
            },
            onPreviousTapped = {
                viewModel.previousRound()
            },
        )
    }

    override fun onDestroyView() {
        animator?.cancel()
        animator = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        onWorkoutInfoUpdated(viewModel.workoutState.value)
    }

    override fun onStop() {
        super.onStop()
        // Force re-initialization
        lastIntervalIndex = null
        releasePlayer()
    }

    /**
     * Reattaches a player released in onStop, then seeks when the playlist item differs or drift
     * exceeds 50 ms, a tighter bound than MAX_DESYNC_ALLOWED.
     */
    private fun seekToSegment(segment: Segment, playerIndex: Int) {
        if (player == null) {
            attachPlayer()
        }

        player?.let { activePlayer ->
            val playbackPosition = getPlaybackPosition()
            val playerPosition = activePlayer.currentPosition
            val shouldSeek =
                player?.currentMediaItemIndex != playerIndex ||
                    abs(playbackPosition - playerPosition) > 50
            if (shouldSeek) {
                activePlayer.seekTo(playerIndex, playbackPosition)
            }

            // Non-looping media pauses at the end of its item; looping media repeats that single
            // item.
            val shouldPlay = !segment.loopMedia

            if (shouldPlay) {
                activePlayer.setPauseAtEndOfMediaItems(true)
                activePlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
            } else {
                activePlayer.setPauseAtEndOfMediaItems(false)
                activePlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
            }

            // A player already READY at position 0 sends no further state change, so READY
            // handling runs here directly.
            if (playerPosition == 0L && activePlayer.playbackState == Player.STATE_READY) {
                handlePlaybackState(activePlayer.playbackState, activePlayer)
            }

            startPlaybackIfNeeded(activePlayer)

            // Errors raised before the listener saw them are handled now.
            activePlayer.playerError?.let { handlePlayerError(it) }
        }
    }

    /**
     * Shows no dialog: it nulls the failed entry, drops it from the map so updateMediaState no
     * longer selects it, and reconfigures the player with null entries as empty URLs, keeping
     * indices aligned.
     */
    private fun showPlaybackErrorDialog(playerIndex: Int?, media: BackgroundMedia?) {
        val activePlayer = player
        if (playerIndex != null) {
            mediaList[playerIndex] = null
        }
        if (media != null) {
            intervalIndexMediaIndexMap.value.remove(media)
        }

        if (activePlayer != null) {
            VideoPlayer.configurePlayer(
                activePlayer,
                mediaList.map { it?.url ?: "" },
                requireContext(),
                viewModel.workoutState.value?.muteWorkoutSounds ?: false,
                null,
                null,
                null,
                false,
            )
        }
    }

    private fun attachPlayer() {
        val workoutState = viewModel.workoutState.value
        val media = getCurrentSegmentOrNull()?.media?.firstOrNull()
        val playbackPosition = getPlaybackPosition()

        // Position and item index are stored in the VideoPlayer fields before the player is
        // created or taken over.
        position = playbackPosition
        currentWindowIndex = media?.let(intervalIndexMediaIndexMap.value::get)

        val recorder = (requireActivity() as WorkoutActivity).recorder
        if (recorder == null) {
            initializePlayer(
                context = requireContext(),
                urls = mediaList.map { it?.url ?: "" },
                muteVideo = workoutState?.muteWorkoutSounds ?: false,
            )
        } else {
            // Takes the activity's recorder player and clears the activity's reference, so the
            // fragment now owns it.
            player = recorder
            (requireActivity() as WorkoutActivity).recorder = null
        }

        val activePlayer = player!!

        when (activePlayer.playbackState) {
            // A player that is already READY or ENDED will not report that state again, so it is
            // synced now.
            Player.STATE_READY, Player.STATE_ENDED -> {
                syncPlayerPosition(activePlayer)
            }
        }

        // Errors already present on a reused player are handled before the listener exists.
        activePlayer.playerError?.let { onPlayerError(it) }

        activePlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    handlePlaybackState(playbackState, activePlayer)
                    super.onPlaybackStateChanged(playbackState)
                }

                override fun onPlayerError(error: PlaybackException) {
                    handlePlayerError(error)
                    super.onPlayerError(error)
                }
            },
        )
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.logParams(screenEvent)

        activity?.setStatusBarAppearance(0, false, false)

        observeNonNull(viewLifecycleOwner, viewModel.workoutState, ::onWorkoutInfoUpdated)

        observeNonNull(viewLifecycleOwner, viewModel.pausedFlow, ::onWorkoutPausedUpdated)

        val hitEvents = viewModel.lap
        val owner = viewLifecycleOwner
        // Clears observers this view owner already has on lap, so each view lifecycle keeps
        // exactly one hit observer.
        hitEvents.removeObservers(owner)
        hitEvents.observe(owner) { event ->
            if (event != null) {
                onHitEvent(event)
            }
        }
    }

    override fun getScreenEvent() = ScreenEvent.WorkoutProgressOpen
}

/**
 * Drift in milliseconds tolerated by syncPlayerPosition before it seeks.
 */
const val MAX_DESYNC_ALLOWED = 500
