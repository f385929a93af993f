/*
 * Renders a scrollable streak-details screen in Compose. The public entry forwards to
 * ScreenContent, which stacks a top bar, a live streak block when a streak is present, and fixed
 * help text about the three statuses. The GoalStreak model is copied into a StreakItem before
 * display. All user actions leave through the close and share callbacks, and the only remembered
 * state is the scroll position.
 */
package app.streak

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.status.StatusStrings
import app.strings.StreakPlurals
import app.strings.StreakStrings
import si.garratia.impactwrap.streak.GoalStreak
import garroza.StreakItem
import garroza.GarroZaDisplay
import theme.AppColors as ThemeColors
import theme.ThemeTypography

/**
 * Builds the whole screen from one nullable streak. A null streak removes only the streak block
 * and the share button, so the close button and the static help text are always shown.
 */
@Composable
private fun ScreenContent(
    streak: GoalStreak?,
    closeButtonLambda: () -> Unit,
    shareStreakLambda: () -> Unit,
) {
    // Background comes before padding, so the green also fills the 24dp side margins. The scroll
    // modifier comes last, so the padded content scrolls inside it.
    Column(
        modifier = Modifier
            .background(ThemeColors.successGreen)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        TopBar(streak, shareStreakLambda, closeButtonLambda)
        if (streak != null) {
            Spacer(modifier = Modifier.height(32.dp))
            // Status is mapped by constant name, so every status name of GoalStreak needs a
            // GarroZaDisplay entry with the same name, or the valueOf lookup fails.
            val streakItem = StreakItem(
                currentStreak = streak.currentStreak,
                maximumStreak = streak.maximumStreak,
                status = GarroZaDisplay.valueOf(streak.status.name)
            )
            StreakContent(streakItem)
        }
        // Both branches reach this spacer. The help text therefore sits 64dp below the streak
        // block, or 64dp below the top bar when there is no streak.
        Spacer(modifier = Modifier.height(64.dp))
        StaticStreakInfo()
    }
}

@Composable
private fun TopBar(
    streak: GoalStreak?,
    shareStreakLambda: () -> Unit,
    closeButtonLambda: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes all free width in the row, which pushes the buttons to its end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // Sharing is only offered while a streak is running
        if (streak != null && streak.currentStreak > 0) {
            IconButton(onClick = shareStreakLambda) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }
            // This gap exists only together with the share button, so the close button alone sits
            // flush at the end.
            Spacer(modifier = Modifier.width(8.dp))
        }
        IconButton(onClick = closeButtonLambda) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Shows fixed help text: a title, a description and three status entries, each placed 48dp below
 * the block above it. The trailing spacer leaves room at the bottom of the scroll.
 */
@Composable
private fun StaticStreakInfo(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(text = stringResource(StreakStrings.staticInfoTitle), style = ThemeTypography.titleStyle)
        Text(
            text = stringResource(StreakStrings.staticInfoDescription),
            modifier = Modifier.padding(top = 16.dp),
            style = ThemeTypography.bodyStyle,
        )
        GarroZaInfo(
            DrawableIds.firstStatusIcon,
            StatusStrings.firstStatusTitle,
            StreakStrings.firstStatusDescription,
            modifier = Modifier.padding(top = 48.dp),
        )

        GarroZaInfo(
            DrawableIds.secondStatusIcon,
            StatusStrings.secondStatusTitle,
            StreakStrings.secondStatusDescription,
            modifier = Modifier.padding(top = 48.dp),
        )

        GarroZaInfo(
            DrawableIds.thirdStatusIcon,
            StatusStrings.thirdStatusTitle,
            StreakStrings.thirdStatusDescription,
            modifier = Modifier.padding(top = 48.dp),
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Takes raw resource ids: one drawable for the icon and two string ids. It shows an icon-and-title
 * row with the description 16dp beneath it.
 */
@Composable
private fun GarroZaInfo(
    iconRes: Int,
    titleRes: Int,
    descriptionRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a fixed 40dp size, so the titles start at the same offset in all three
            // entries.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "Streak status icon",
                modifier = Modifier.size(40.dp),
            )

            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(start = 8.dp),
                style = ThemeTypography.labelStyle,
            )
        }

        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.padding(top = 16.dp),
            style = ThemeTypography.bodyStyle,
        )
    }
}

/**
 * Shows the current streak number beside its status icon, with the maximum and a caption stacked
 * to its right. Below them comes a centered message chosen from the status and the count.
 */
@Composable
private fun StreakContent(streak: StreakItem) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding is applied after the 100dp size, so the picture is drawn in the upper 84dp,
            // which raises it relative to the number.
            Image(
                painter = painterResource(streak.status.iconRes),
                contentDescription = "Streak icon",
                modifier = Modifier
                    .size(100.dp)
                    .padding(bottom = 16.dp)
            )
            Text(text = streak.currentStreak.toString(), style = ThemeTypography.valueStyle)
            Column(
                modifier = Modifier.padding(start = 8.dp),
            ) {
                // maximumStreak fills the format argument of this string, so a maximum of 12 is
                // shown inside the localized text.
                Text(
                    text = stringResource(StatusStrings.maximumStreakFormat, streak.maximumStreak),
                    style = ThemeTypography.captionStyle,
                )
                Text(text = stringResource(StreakStrings.streakCaption), style = ThemeTypography.subtitleStyle)
            }
        }
        // COMPLETED uses a plural keyed on currentStreak, which also fills the format argument, so
        // in English a count of 1 selects the singular form. Any other status shows the no-streak
        // message at 0 and the pending message otherwise; for example, a count of 3 gives pending.
        // The text is limited to 70% width and centered.
        Text(
            text = if (streak.status == GarroZaDisplay.COMPLETED) {
                pluralStringResource(
                    StreakPlurals.streakCompletedMessage,
                    streak.currentStreak,
                    streak.currentStreak
                )
            } else {
                stringResource(
                    if (streak.currentStreak == 0) StreakStrings.noStreakMessage else StreakStrings.streakPendingMessage,
                )
            },
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(0.7f)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = ThemeTypography.bodyStyle,
        )
    }
}

/** The streak details: the streak (null until loaded), close and share. */
@Composable
fun showScreenContent(
    previousStreak: GoalStreak?,
    onCloseClicked: () -> Unit,
    onShareClicked: () -> Unit,
) = ScreenContent(previousStreak, onCloseClicked, onShareClicked)
