/*
 * Draws a Media3 player's video into one remembered TextureView inside a Box, and fades a centered
 * loader in and out over it while the player is buffering. A DisposableEffect binds the view and a
 * listener to the player, then copies the player's current video size and playback state into
 * Compose state. On disposal it unbinds both. The listener keeps that state current from player
 * callbacks. Loader visibility is debounced by loadingVisibilityWithTimeout rather than following
 * the buffering flag directly.
 */
package app.components

import android.os.SystemClock
import android.view.TextureView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import kotlinx.coroutines.delay

@Composable
fun ExoPlayerDisplay(player: Player, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Remembered so recomposition keeps one view; the AndroidView factory returns this same
    // instance, so the view on screen is the one handed to the player.
    val textureView = remember { TextureView(context) }
    val videoSize = remember { mutableStateOf(VideoSize.UNKNOWN) }
    val playbackState = remember { mutableIntStateOf(Player.STATE_IDLE) }
    Box(modifier) {
        AndroidView(
            factory = { textureView },
            modifier = Modifier.fillMaxSize()
        )
        // Visibility follows the debounced state, not the raw STATE_BUFFERING check, so short
        // buffering blips do not flash the loader.
        AnimatedVisibility(
            visible = loadingVisibilityWithTimeout(playbackState.intValue == Player.STATE_BUFFERING).value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ExoPlayerDisplayComposables.ExoPlayerLambda()
        }
    }
    // Keyed on textureView and player, so switching players disposes the old binding before the
    // new one is attached.
    DisposableEffect(textureView, player) {
        val listener = PlayerListener(videoSize, playbackState)
        player.setVideoTextureView(textureView)
        player.addListener(listener)
        // Seeded after registering because the listener only reports later changes; without this,
        // a player already buffering would show no loader.
        videoSize.value = player.videoSize
        playbackState.intValue = player.playbackState
        PlayerViewDisposable(player, textureView, listener)
    }
}

@Composable
private fun loadingVisibilityWithTimeout(buffering: Boolean): MutableState<Boolean> {
    val state = remember { mutableStateOf(false) }
    val lastChangeState = remember { mutableLongStateOf(0L) }
    LaunchedEffect(buffering) {
        // Skips when the flag already matches, such as the first run with false and false.
        if (buffering == state.value) return@LaunchedEffect
        if (buffering) {
            // If buffering ends within 100 ms, the key changes, this effect is cancelled and the
            // loader never appears.
            delay(100L)
        } else {
            // Keep the loader shown for at least 500 ms since the last change
            delay(500L - (SystemClock.elapsedRealtime() - lastChangeState.longValue))
        }
        state.value = buffering
        lastChangeState.longValue = SystemClock.elapsedRealtime()
    }
    return state
}

private class PlayerViewDisposable(
    private val player: Player,
    private val view: TextureView,
    private val listener: PlayerListener
) : DisposableEffectResult {
    /**
     * Undoes both steps of the effect so the player keeps no reference to this view or its state.
     */
    override fun dispose() {
        player.clearVideoTextureView(view)
        player.removeListener(listener)
    }
}

private class PlayerListener(
    private val videoSize: MutableState<VideoSize>,
    private val playbackState: MutableIntState
) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        this.videoSize.value = videoSize
    }

    override fun onPlaybackStateChanged(state: Int) {
        this.playbackState.intValue = state
    }
}
