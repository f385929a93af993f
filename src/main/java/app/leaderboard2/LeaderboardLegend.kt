/*
 * Draws the caption row above a leaderboard list. Login state decides whether a position caption
 * appears, and the ranking decides whether a value caption ends the row and which one.
 */
package app.leaderboard2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DialogStringResources
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
fun LeaderboardLegend(isLoggedIn:Boolean, ranking: LeaderboardRanking?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
    ) {
        if (isLoggedIn) {
            // The position caption is fixed at 16 dp wide, so the name caption's offset after it
            // stays the same.
            Text(
                modifier = Modifier.width(16.dp),
                text = stringResource(DialogStringResources.legendPosition),
                style = ThemeTypography.body.copy(color = ThemeColors.neutralBlack),
            )
        }
        Text(
            modifier = Modifier
                .padding(
                    start = if (isLoggedIn) {
                        56.dp
                    } else {
                        40.dp
                    }
                )
                .weight(1f),
            text = stringResource(DialogStringResources.legendName),
            style = ThemeTypography.body.copy(color = ThemeColors.neutralBlack),
        )
        // A null or NONE ranking shows no value caption. DURATION gets its own caption, and every
        // other ranking shares the generic value caption.
        if (ranking != null && ranking != LeaderboardRanking.NONE) {
            Text(
                text = stringResource(
                    if (ranking == LeaderboardRanking.DURATION) {
                        DialogStringResources.legendDuration
                    } else {
                        DialogStringResources.legendRankingValue
                    }
                ),
                style = ThemeTypography.body.copy(color = ThemeColors.neutralBlack),
            )
        }
    }
}
