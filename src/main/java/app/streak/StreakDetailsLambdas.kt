/*
 * Holds fixed composable lambdas: two icon slots that load drawable resources with content
 * descriptions, and six preview renderings that call showScreenContent with hard-coded GoalStreak
 * values and callbacks that do nothing. The screen body can therefore be drawn without a view
 * model, navigator or analytics. The previews differ only in the first GoalStreak argument (0, 1
 * or 2) and the GarroZa state, and the second argument is 7 in every one.
 */
package app.streak

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StreakDrawableIds
import si.garratia.impactwrap.streak.GoalStreak
import si.garratia.impactwrap.streak.GarroZa

object StreakDetailsLambdas {
    /**
     * The string is the accessibility content description, and Icon tints the painter with the
     * current content color.
     */
    val shareIcon: @Composable () -> Unit = {
        Icon(
            painterResource(id = StreakDrawableIds.share),
            "Share streak"
        )
    }
    /**
     * Drawn as an untinted Image at a fixed 40 dp square rather than as an Icon, so the drawable's
     * own colors show.
     */
    val closeIcon: @Composable () -> Unit = {
        Image(
            painterResource(id = DrawableIds.close),
            "Close screen",
            Modifier.size(40.dp)
        )
    }
    /**
     * The two empty lambdas fill the callback slots, so taps in a preview have no effect.
     */
    val activeOneDayPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                1,
                7,
                GarroZa.ACTIVE
            ),
            {
            },
            {
            }
        )
    }
    val activeTwoDaysPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                2,
                7,
                GarroZa.ACTIVE
            ),
            {
            },
            {
            }
        )
    }
    /**
     * Same value as the active one-day preview except for the FROZEN state, so the two can be
     * compared side by side.
     */
    val frozenOneDayPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                1,
                7,
                GarroZa.FROZEN
            ),
            {
            },
            {
            }
        )
    }
    val frozenTwoDaysPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                2,
                7,
                GarroZa.FROZEN
            ),
            {
            },
            {
            }
        )
    }
    /**
     * COMPLETED appears in this preview only, with first argument 1 like the one-day previews.
     */
    val completedPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                1,
                7,
                GarroZa.COMPLETED
            ),
            {
            },
            {
            }
        )
    }
    /**
     * Zero is the lowest first argument any preview passes, paired here with ACTIVE state.
     */
    val noStreakPreview: @Composable () -> Unit = {
        showScreenContent(
            GoalStreak(
                0,
                7,
                GarroZa.ACTIVE
            ),
            {
            },
            {
            }
        )
    }
}
