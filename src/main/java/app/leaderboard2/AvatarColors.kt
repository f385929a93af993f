package app.leaderboard2

import androidx.compose.ui.graphics.Color

/**
 * Background colours of the initials shown in place of a missing profile picture; leaderboard rows
 * take them in turn by rank.
 */
val avatarColors: List<Color> = listOf(
    Color(0xFF93CB1A),
    Color(0xFF1E88E5),
    Color(0xFFFFA73C),
    Color(0xFF8E24AA),
    Color(0xFF00897B),
    Color(0xFFE53935),
)
