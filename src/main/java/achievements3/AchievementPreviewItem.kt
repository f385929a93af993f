/*
 * The contract the list screen reads: a flow of chart states wrapping the list state, plus a
 * refresh trigger; uiState only renames achievements for the screen.
 */
package achievements3

import app.common.ChartState
import kotlinx.coroutines.flow.Flow

/** The achievements list screen's view model: the list state and a pull-to-refresh. */
interface AchievementPreviewItem {
    val achievements: Flow<ChartState<AchievementsListState>>

    fun refresh()
}

/** The list state as the screen reads it. */
val AchievementPreviewItem.uiState: Flow<ChartState<AchievementsListState>> get() = achievements
