/*
 * Draws the leaderboard drawable as a Material 3 icon in the given tint, with a fixed English
 * content description for accessibility.
 */
package app.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R

private class LeaderboardIconContent(private val tint: Color) {
    @Composable
    fun Content() = Icon(
        painter = painterResource(id = R.drawable.leaderboard),
        contentDescription = "Leaderboard",
        tint = tint
    )
}
