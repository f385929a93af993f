/*
 * Shows the player's video, or an image from fallbackUrl while the player is in an error state,
 * with a placeholder drawable if that image fails. The error flag starts from playerError. A
 * listener registered in a DisposableEffect keeps it current and is removed on disposal.
 */
package app.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.res.DrawableIds

@Composable
fun ExoPlayerDisplayWithFallback(player: Player, fallbackUrl: String, modifier: Modifier = Modifier) {
    // Keyed on player so a new player re-reads its own current error instead of keeping the old
    // flag.
    val hasErrorState = remember(player) { mutableStateOf(player.playerError != null) }
    if (hasErrorState.value) {
        ImageWithLoader(
            fallbackUrl,
            modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
            error = DrawableIds.placeholder
        )
    } else {
        ExoPlayerDisplay(player, modifier)
    }
    // Registered separately from ExoPlayerDisplay's listener, so errors are still tracked while
    // the video branch is not composed.
    DisposableEffect(player) {
        val listener = FallbackPlayerListener(hasErrorState)
        player.addListener(listener)
        FallbackDisposable(player, listener)
    }
}

private class FallbackDisposable(
    private val player: Player,
    private val listener: FallbackPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}

private class FallbackPlayerListener(private val hasErrorState: MutableState<Boolean>) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        hasErrorState.value = true
    }

    /**
     * A null error clears the flag and switches the display back to video.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {
        hasErrorState.value = error != null
    }
}
