/*
 * Wraps a media3 PlayerView, inflated from a layout, with a skip button and a mute icon.
 * bindPlayer attaches an ExoPlayer, reports the end of playback and sets up the buttons. It can
 * also pass views that are hidden while the playback controller is shown. The controller
 * visibility listener is installed in init with no extra views and is replaced in bindPlayer only
 * when views are given. setVolume sets the player's volume to 0 or 1, and updateMuteIcon picks the
 * icon from that volume, so both stay in step.
 */
package si.garratia.impactwrap.oneplatform.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.media3.common.Player
import app.ui.player.RoundVideoPlayerBinding
import androidx.media3.exoplayer.ExoPlayer
import app.res.DrawableIds

class BasePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the layout's views become children of this ConstraintLayout.
     */
    private val binding = RoundVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    val playerView: PlayerView
        get() = binding.pvRoundVideo

    init {
        // Installs a listener with no extra views, so the mute icon follows the controller even if
        // bindPlayer never passes any views.
        setControllerVisibilityListener()
        binding.pvRoundVideo.apply {
            setShowNextButton(false)
            setShowPreviousButton(false)
            // Keeps the controller hidden when playback starts or stops until the user taps the
            // view.
            controllerAutoShow = false
        }
    }

    fun bindPlayer(
        player: ExoPlayer?,
        aspectRatio: Float? = null,
        skipAction: (() -> Unit)? = null,
        nextAction: (() -> Unit)? = null,
        onEnded: (() -> Unit)? = null,
        toggleVisibilityViews: List<View> = emptyList()
    ) = with(binding) {
        setupAspectRatio(aspectRatio)

        pvRoundVideo.apply {
            this.player = null // detach the previous player
            this.player = player
            // Each call adds another listener to the given player, and onEnded fires whenever the
            // state reaches STATE_ENDED.
            this.player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) onEnded?.invoke()
                }
            })
        }

        btnSkip.apply {
            // With no skip action the button is GONE. The click listener is still set but then
            // invokes nothing.
            visibility = if (skipAction == null) View.GONE else View.VISIBLE
            setOnClickListener { view -> onSkipClicked(skipAction, view) }
        }

        // Tapping the mute icon runs nextAction. Volume changes go through setVolume.
        ivMute.setOnClickListener { view -> onNextClicked(nextAction, view) }

        // An empty list keeps the current listener, which may still hold views from an earlier
        // bind.
        if (toggleVisibilityViews.isNotEmpty()) {
            setControllerVisibilityListener(toggleVisibilityViews)
        }
        updateMuteIcon()
    }

    private fun onSkipClicked(clickAction: (() -> Unit)?, view: View) {
        clickAction?.invoke()
    }

    private fun onNextClicked(clickAction: (() -> Unit)?, view: View) {
        clickAction?.invoke()
    }

    private fun onControllerVisibilityChanged(additionalViews: List<View>, controllerVisibility: Int) {
        // The mute icon shows only while the controller is visible and the player view's isControllerFullyVisible is
        // true.
        val visibility = controllerVisibility == View.VISIBLE && binding.pvRoundVideo.isControllerFullyVisible
        binding.ivMute.visibility = if (visibility) View.VISIBLE else View.GONE
        additionalViews.forEach { view ->
            // Hide the other views while the controller is shown.
            view.visibility = if (visibility) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setControllerVisibilityListener(views: List<View> = emptyList()) {
        // setControllerVisibilityListener is a setter, so each call replaces the previous
        // listener.
        binding.pvRoundVideo.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            onControllerVisibilityChanged(
                views, visibility
            )
        })
    }

    private fun setupAspectRatio(aspectRatio: Float?) {
        // A null ratio leaves the frame's current ratio unchanged.
        aspectRatio?.let {
            binding.aspectRatioFrame.setAspectRatio(it)
        }
    }

    fun updateMuteIcon() {
        val player = binding.pvRoundVideo.player

        // The volume is compared exactly to 0f, so 0.2f shows the volume-on icon. With no player,
        // player?.volume is null and the volume-on icon shows.
        binding.ivMute.setImageResource(
            (if (player?.volume == 0f) DrawableIds.volumeOff else DrawableIds.volumeOn
                    )
        )
    }

    fun setControllerEnabled(enabled: Boolean) = binding.pvRoundVideo.setUseController(enabled).also {
        // hideController() runs only when disabling, so a controller that is already showing does not stay on
        // screen after it is turned off.
        if (!enabled) binding.pvRoundVideo.hideController()
    }

    fun setVolume(isMuted: Boolean) {
        val player = binding.pvRoundVideo.player
        // Volume is only ever 0 or 1 from here. With no player attached nothing is set, but the
        // icon is still refreshed.
        player?.setVolume(if (isMuted) 0f else 1f)
        updateMuteIcon()
    }
}
