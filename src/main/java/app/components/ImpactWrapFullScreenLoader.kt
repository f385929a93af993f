/*
 * Covers the whole available area with a dimmed black layer and plays a small looping animation
 * from a raw resource at its centre, as a full-screen loading state.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import animation.ResourceAnimation
import resources.R

@Composable
fun ImpactWrapFullScreenLoader(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then fill and a 60% black scrim are added, so caller
    // settings apply outside them.
    Box(modifier = modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.6f))

        ) {
        // The animation has a fixed 48dp size and is centred inside the scrim.
        ResourceAnimation(
            resId = R.raw.loader,
            modifier = Modifier.size(48.dp).align(Alignment.Center),
            // Loop indefinitely
            iterations = Int.MAX_VALUE
        )
    }
}
