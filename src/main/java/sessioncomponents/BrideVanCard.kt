/*
 * Draws one entry of a session list as a tappable card whose look comes from the caller's colours
 * and whose content comes from the session's fields. The text column is always present, while the
 * cover image, the trainer line, the in-progress label and the action control each appear only
 * when their data allows. The card holds no state of its own; both taps are handed back through
 * the caller's lambdas.
 */
package sessioncomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.datetime.TimeProvider
import app.resources2.DialogStringResources
import app.workouts.extensions.firstImage
import coil.compose.AsyncImage
import gym.GymSessionStrings
import imaging.SessionImageLoader
import java.time.format.DateTimeFormatter
import resources.Drawables
import si.garratia.impactwrap.bridevan.model.BrideVanData
import theme.ThemeTypography

/**
 * 24-hour hours and minutes, e.g. a start at half past six in the evening shows 18:30; one
 * immutable formatter serves every card.
 */
private val startTimeFormat = DateTimeFormatter.ofPattern("HH:mm")

/**
 * One session of the gym sessions list in the gym's colour: cover image, name, start time and
 * trainer; in the ongoing/upcoming group ([isToday]) a running session says so. A tap opens the session. A session the user holds a spot in shows the edit icon, one
 * that can be checked in to shows the check-in button; both run [onActionClick].
 */
@Composable
fun BrideVanCard(
    session: BrideVanData,
    isToday: Boolean,
    color: Color,
    darkColor: Color,
    imageLoader: SessionImageLoader,
    timeProvider: TimeProvider,
    onClick: () -> Unit,
    onActionClick: () -> Unit
) {
    // The whole card takes taps, so a tap anywhere except on the action control opens the session,
    // since that control handles its own clicks.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = color,
        contentColor = Color.White
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no media, or media without a first image, the 80dp cover is left out and the
            // text column starts at the card's edge.
            session.media?.firstImage?.let { cover ->
                AsyncImage(
                    model = cover.url,
                    contentDescription = null,
                    imageLoader = imageLoader,
                    modifier = Modifier.size(80.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // weight(1f) gives the text the width left over by the image and the action control,
            // which keeps the control at the right end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(12.dp)
            ) {
                Text(text = session.name, style = ThemeTypography.title)
                // Only the time of day is shown; the date of the start is not.
                Text(text = session.localStartDate.format(startTimeFormat), style = ThemeTypography.body)
                // A session with no trainer, or a trainer without a name, shows no trainer line.
                session.trainerData?.name?.let { Text(text = it, style = ThemeTypography.body) }
                // Only the ongoing/upcoming group marks the sessions that are running now.
                if (isToday && session.inProgress) {
                    Text(text = stringResource(id = GymSessionStrings.entryInProgress), style = ThemeTypography.label)
                }
            }
            // A held spot wins: a session that both has the user's spot and allows check-in shows
            // only the edit icon. Null check-in data falls through to canCheckin, and when neither
            // holds the row has no action control.
            if (session.checkinData?.yourSpot != null) {
                IconButton(onClick = onActionClick) {
                    Icon(
                        painter = painterResource(id = Drawables.sessionEditIcon),
                        contentDescription = "session edit",
                        tint = Color.White
                    )
                }
            } else if (session.canCheckin) {
                Button(
                    onClick = onActionClick,
                    modifier = Modifier.padding(end = 12.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = darkColor, contentColor = Color.White)
                ) {
                    Text(text = stringResource(id = DialogStringResources.sessionButtonText))
                }
            }
        }
    }
}
