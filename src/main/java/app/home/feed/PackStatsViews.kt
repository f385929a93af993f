/*
 * Names the stats groups of the workouts tab's binding.
 */
package app.home.feed

import androidx.constraintlayout.widget.Group
import app.ui.binding.ListScreenBinding2

// The pack stats views under the names the pack screen uses: the whole stats block, the calories
// stat and the impact score stat.
internal val ListScreenBinding2.packStatsGroup: Group get() = groupEmpty
/**
 * Each role reads a different Group field, so the calories and score stats can be toggled apart
 * from the whole block.
 */
internal val ListScreenBinding2.packCaloriesStatGroup: Group get() = groupContent
internal val ListScreenBinding2.impactScoreStatGroup: Group get() = groupHeader
