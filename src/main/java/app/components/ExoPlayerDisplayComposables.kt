package app.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Object wrapper for the exoplayer display kt file. */
object ExoPlayerDisplayComposables {
  //region ExoPlayerDisplay composable lambda
  val ExoPlayerDisplayLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    ExoPlayerLambda()
  }
  //endregion

  /** The buffering indicator over the video: the progress spinner on half-transparent black. */
  @Composable
  fun ExoPlayerLambda() = ImpactWrapProgressIndicator(color = Color.Black.copy(alpha = 0.5f))

  fun getExoPlayerLambda(): @Composable AnimatedVisibilityScope.() -> Unit {
    // Every call returns the same lambda. It shows the progress indicator on a black background at
    // half opacity, inside an AnimatedVisibility scope.
    return ExoPlayerDisplayLambda
  }
}
