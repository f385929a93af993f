/*
 * Maps the round video player binding's generic views to names for their roles, for use within
 * this module only.
 */
package si.garratia.impactwrap.oneplatform.ui.common

import android.view.View
import android.widget.ImageView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.ui.player.RoundVideoPlayerBinding

/** The views of the round video player: the player, its frame, the skip button and the mute icon. */
internal val RoundVideoPlayerBinding.pvRoundVideo: PlayerView get() = playerView
internal val RoundVideoPlayerBinding.aspectRatioFrame: AspectRatioFrameLayout get() = aspectFrame
/**
 * The skip control is the binding's titleText, so it is typed only as a View.
 */
internal val RoundVideoPlayerBinding.btnSkip: View get() = titleText
/**
 * The mute icon is the binding's coverImage view.
 */
internal val RoundVideoPlayerBinding.ivMute: ImageView get() = coverImage
