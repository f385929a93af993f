/*
 * Plays a workout's intro video and moves on when it ends. onCreate installs an exception mapper
 * that turns network connection playback failures into a connection error dialog, and fetches the
 * activity-scoped WorkoutViewModel. onViewCreated loads the video, then combines pairedState with
 * non-null workoutState to play or pause the player with matching volume and audio focus, and
 * watches elapsedTime to leave once it reaches the video's duration. onPause releases the player
 * and onResume reloads it; leaveIntro can be reached from elapsed time, playback end, the player's
 * next action or an error dialog.
 */
package si.garratia.impactwrap.workout.recording.ui.legacy

import app.analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import audio.focus.AudioFocusController
import ui.base.BaseBindingFragment
import app.resources2.DialogStringResources
import databinding.FragmentIntroVideoBinding
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import injection.InjectedFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import nav.Destinations
import observers.observeFlow
import app.player.VideoPlayer
import app.workout2.WorkoutViewModel
import app.res.StringIds
import viewmodel.ViewModelFactory

/**
 * Legacy intro video fragment.
 */
@InjectedFragment
class IntroVideoFragment(
    private val viewModelFactory: ViewModelFactory,
    private val userErrorHandler: ErrorHandler,
    override val analytics: Analytics,
    private val audioFocusHandler: AudioFocusController
) : BaseBindingFragment<FragmentIntroVideoBinding>(), VideoPlayer, HasParams {

    private lateinit var viewModel: WorkoutViewModel
    private lateinit var navController: NavController

    override fun getScreenEvent(): ScreenEvent.WorkoutIntroVideoOpen? =
        ScreenEvent.WorkoutIntroVideoOpen

    /**
     * player stays null until loadVideo creates it, so every use here checks it for null first.
     */
    override var player: ExoPlayer? = null
    override var playWhenReady: Boolean? = null
    override var position: Long? = null
    override var currentWindowIndex: Int? = null



    private val playerView: PlayerView
        get() = requireBinding().workoutVideo.playerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onViewCreated starts playback, so it is in place for any player
        // error; every throwable other than a network connection PlaybackException maps to null.
        userErrorHandler.exceptionMapper = { throwable ->
            if (throwable is PlaybackException && throwable.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                ErrorData(
                    getString(DialogStringResources.connectionErrorTitle),
                    getString(StringIds.connectionErrorMessage),
                    isUsersFault = true,
                    isReportable = false,
                    useDismissCallback = false
                )
            } else {
                null
            }
        }
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[WorkoutViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroVideoBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        loadVideo()
        // combine emits whenever either flow emits, using the latest of both, and filterNotNull
        // holds it back until workoutState has a value. For example, paired false and muted true
        // gives volume 0 with focus abandoned but still plays, while paired true pauses regardless
        // of mute.
        val mappedList = combine(
            viewModel.pairedState,
            viewModel.workoutState.filterNotNull()
        ) { paired, workoutData ->
            val player = player
            val muted = workoutData.isMuteWorkoutSounds
            if (!paired && player != null) {
                if (muted) {
                    player.volume = 0f
                    audioFocusHandler.abandonFocus()
                } else {
                    player.volume = 1f
                    audioFocusHandler.requestFocus(true)
                }
                player.play()
            } else {
                audioFocusHandler.abandonFocus()
                player?.pause()
            }
        }
        // The empty observer is what collects the cold combined flow, so the play and pause logic
        // above only runs because of this call.
        observeFlow(viewLifecycleOwner, mappedList) { }
        // Clears observers on the elapsed time for this view lifecycle owner before adding one, so this
        // fragment's view has at most one observer.
        viewModel.elapsedTime.removeObservers(viewLifecycleOwner)
        viewModel.elapsedTime.observe(viewLifecycleOwner) {
            it?.let {
                val player = player
                if (player != null) {
                    val duration = player.duration
                    // The elapsed time is compared with the player's duration in milliseconds;
                    // C.TIME_UNSET means the duration is not known yet, so the intro is not left
                    // early.
                    if (it >= duration && duration != C.TIME_UNSET) {
                        leaveIntro()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        audioFocusHandler.abandonFocus()
        releasePlayer()
        // Detaching the view keeps it from holding the player that was just released.
        playerView.player = null
    }

    override fun onResume() {
        super.onResume()
        // On first display onViewCreated already called loadVideo; this second call only rebinds,
        // because loadVideo creates a player only when the field is null.
        if (viewModel.workoutTemplate.value?.template?.media != null) {
            loadVideo()
        }
    }

    private fun leaveIntro() {
        // Several triggers can call this; the destination check stops a trigger that arrives after
        // the fragment has navigated away from navigating again or sending the finish event again.
        if (navController.currentDestination?.id == Destinations.introVideo) {
            navController.navigate(Destinations.introVideoNext)
            viewModel.sendFinishEvent()
        }
    }

    private fun loadVideo() {
        val media = viewModel.workoutTemplate.value?.template?.media
        if (media != null) {
            val player = player
            if (player == null) {
                // The listener is added only to a newly created player, so an existing player
                // never gets it twice.
                initializePlayer(requireContext(), listOf(media.url), muteVideo = false)
                this.player?.addListener(playerListener)
            }
            requireBinding().workoutVideo.bindPlayer(
                player = this.player,
                nextAction = { leaveIntro() })
            requireBinding().workoutVideo.setControllerEnabled(false)
            // Tapping anywhere on the root toggles playback through the paired state.
            requireBinding().root.setOnClickListener { it?.togglePlayback() }
        }
    }

    private fun View?.togglePlayback() {
        if (player?.isPlaying == true) {
            // Setting paired to true makes the combined flow in onViewCreated pause the player and
            // abandon focus; false makes it play again.
            viewModel.setPaired(true)
            playWhenReady = false
        } else {
            viewModel.setPaired(false)
            playWhenReady = true
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // The error dialog is given leaveIntro as its callback, so a failed video still lets
            // the workout continue.
            userErrorHandler.showException(requireContext(), error) { leaveIntro() }
            super.onPlayerError(error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (!isPlaying) {
                // isPlaying also turns false on a pause, so only the ended state counts as
                // finishing the intro.
                if (player?.playbackState == Player.STATE_ENDED) {
                    leaveIntro()
                }
            }
        }
    }
}
