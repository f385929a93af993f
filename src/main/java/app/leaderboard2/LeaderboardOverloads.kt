package app.leaderboard2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser

/** The legend of a leaderboard with [numberOfParticipants]: the position column shows once anyone is ranked. */
@Composable
fun LeaderboardLegend(numberOfParticipants: Int?, ranking: LeaderboardRanking?, modifier: Modifier = Modifier) =
    LeaderboardLegend(isLoggedIn = (numberOfParticipants ?: 0) > 0, ranking = ranking, modifier = modifier)

/** A participant row whose score column is [longestScoreWidth] wide, so the rows line up. */
@Composable
fun LeaderboardUserContent(
    user: LeaderboardUser,
    ranking: LeaderboardRanking?,
    index: Int,
    onStreakClick: (() -> Unit)?,
    longestScoreWidth: Dp?,
) = LeaderboardUserContent(user, ranking, index, onStreakClick, scoreWidth = longestScoreWidth)

/** [user]'s score as the [ranking] shows it. */
fun formatScore(user: LeaderboardUser, ranking: LeaderboardRanking, context: android.content.Context): String =
    user.formatScore(ranking, context)

/** The column headings of a leaderboard card: position (when [showPosition]), name and value. */
@Composable
fun LeaderboardColumnHeader(showPosition: Boolean, ranking: LeaderboardRanking?, modifier: Modifier = Modifier) =
    LeaderboardLegend(isLoggedIn = showPosition, ranking = ranking, modifier = modifier)

/** A leaderboard row under the names the previews build it with. */
fun LeaderboardUser(uuid: String?, rank: Int?, name: String, score: Int?): LeaderboardUser =
    LeaderboardUser(uid = uuid, rank = rank, displayName = name, score = score)
