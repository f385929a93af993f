/*
 * A stateless adapter: each call passes its flags straight to PauseScreenOverlay, keeping nothing
 * between recompositions.
 */
package pause

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import pauseoverlay.PauseActions
import pauseoverlay.PauseScreenOverlay

/**
 * The workout screen's pause overlay over [PauseScreenOverlay]: the next arrow and skip label follow
 * [skippable], the back arrow is offered while the state is recent ([isActive]), and the bottom
 * button reads "end workout" once finishing soon is enabled. The overlay draws no title, images or
 * watch state, so [title], [defaultImageUrl], [mediaUrl], [isOpenEndedExercise] and
 * [connectedNodes] are not shown.
 */
@Composable
fun pauseScreenOverlay(
    title: String?,
    isOpenEndedExercise: Boolean,
    defaultImageUrl: String?,
    mediaUrl: String?,
    skippable: Boolean,
    connectedNodes: Flow<Boolean>,
    finishSoonEnabled: Boolean,
    isActive: Boolean,
    actions: PauseActions,
) {
    // skippable feeds two flags, so the next arrow's highlight and the skip icon always appear
    // together; finishSoonEnabled picks the other bottom icon and isActive highlights the previous
    // arrow.
    PauseScreenOverlay(
        nextHighlighted = skippable,
        showSkipIcon = skippable,
        useAltBottomIcon = finishSoonEnabled,
        previousHighlighted = isActive,
        actions = actions,
    )
}
