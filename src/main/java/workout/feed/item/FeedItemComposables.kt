/*
 * Holds ready-made composable lambdas: the label content for a small button, and three workoutItem
 * previews built from PreviewData.workout() with different overrides.
 */
package workout.feed.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.resource.ids.StringIds
import previewdata.PreviewData
import si.garratia.impactwrap.home.data.model.CustomRender
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.workout.data.model.WorkoutAdditionalProperties
import androidx.compose.ui.res.stringResource

// Shared composable lambdas for the workout item button content and its previews
internal object FeedItemComposables {
    /**
     * The RowScope receiver means this can only be invoked inside Row-scoped content. It always
     * shows the default label at 14 sp.
     */
    val smallButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.defaultButtonLabel),
            fontSize = 14.sp
        )
    }
    /**
     * Uses the preview workout with customRender set to CustomRender(false). All other fields keep
     * their preview values.
     */
    val workoutItemLambda: @Composable () -> Unit = {
        workoutItem(
            item = PreviewData.workout().copy(
                customRender = CustomRender(false)
            )
        )
    }
    /**
     * Passes the preview workout unchanged, so customRender keeps whatever PreviewData supplies.
     */
    val emptyWorkoutItemLambda: @Composable () -> Unit = {
        workoutItem(
            item = PreviewData.workout()
        )
    }
    /**
     * Blanks the subtitle and tags, sets difficulty to "intense" on a copy of the preview's
     * additionalProperties, and sets CustomRender(false). PreviewData.workout() is called twice,
     * once for the base item and once for its properties.
     */
    val detailedWorkoutItemLambda: @Composable () -> Unit = {
        workoutItem(
            item = PreviewData.workout().copy(
                subtitle = "",
                tags = listOf(),
                additionalProperties = PreviewData.workout().additionalProperties.copy(
                    difficulty = "intense"
                ),
                customRender = CustomRender(false)
            )
        )
    }
}
