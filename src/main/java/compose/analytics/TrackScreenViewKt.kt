/*
 * Lets a composable log a screen event once, when it first enters composition.
 */
package compose.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.analytics.events.logParams

@Composable
public fun Analytics.TrackScreenView(screen: ScreenEvent) {
    // The Unit key never changes, so recompositions do not log the event again.
    LaunchedEffect(Unit) {
        this@TrackScreenView.logParams(screen)
    }
}
