/*
 * Draws a full-screen red pause overlay in three bands, spaced apart vertically: a top bar with
 * text-to-speech and mute buttons, a middle band with previous/next arrows around a pause icon and
 * the paused titles, and a bottom band with an optional stop-or-discard button and an optional
 * skip-intro row. The public composable hands each band the flags it needs and the matching
 * callbacks from PauseActions. A tap on any part of the overlay that no inner button handles
 * reaches the outer clickable, which calls the unpause action.
 */
package pauseoverlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.ImpactWrapButton
import dialog.DialogDrawableIds
import app.resources2.DialogStringResources
import intro.IntroStrings
import player.PlayerDrawableIds
import player.PlayerStrings
import app.res.ColorIds
import app.res.DrawableIds
import theme.AppColors as ThemeColors
import theme.ThemeTypography as Typography

/**
 * Full-screen overlay with the top bar, the exercise navigation and the bottom action.
 * Tapping anywhere on the overlay invokes the unpause action.
 */
@Composable
fun PauseScreenOverlay(
    modifier: Modifier = Modifier,
    isMuted: Boolean = false,
    isTopBarHidden: Boolean = false,
    showTtsIcon: Boolean = false,
    ttsHighlighted: Boolean = false,
    nextHighlighted: Boolean = false,
    showSkipIcon: Boolean = false,
    useAltBottomIcon: Boolean = false,
    previousHighlighted: Boolean = false,
    actions: PauseActions = PauseActions(),
) {
    // Remembered so the same interaction source survives recomposition; it feeds the ripple-free
    // outer clickable.
    val interactionSource = remember { MutableInteractionSource() }

    // The clickable comes before the background and paddings, so the whole padded area, system bar
    // insets included, resumes on tap. Inner IconButtons and clickable rows handle their own taps
    // and do not unpause. The non-clickable pause icon and the titles fall through to unpause.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = actions.unpauseAction,
            )
            .background(ThemeColors.dangerRed)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // The top bar receives the hidden flag directly. It hides its icons but keeps its fixed
        // 48dp height.
        TopBar(
            isMuted = isMuted,
            isHidden = isTopBarHidden,
            showTts = showTtsIcon,
            ttsHighlighted = ttsHighlighted,
            ttsAction = actions.ttsMuteAction,
            muteAllAction = actions.muteAction,
        )

        // The same isTopBarHidden flag also hides both arrows. The next arrow is wired to the
        // skip-workout callback, not to a separate next action.
        NavigationActions(
            showNavigation = !isTopBarHidden,
            nextHighlighted = nextHighlighted,
            previousHighlighted = previousHighlighted,
            previousAction = actions.previousAction,
            nextAction = actions.skipWorkoutAction,
        )

        // The skip label takes priority only when the alternative label is off. With both flags
        // true, the alternative label wins.
        BottomAction(actions = actions, useAltIcon = useAltBottomIcon, useSkipIcon = showSkipIcon)
    }
}

/**
 * Emits no container of its own. When both actions are set, the button and the skip-intro row
 * become separate children of the outer SpaceBetween Column and are spaced as two items.
 */
@Composable
private fun BottomAction(actions: PauseActions, useAltIcon: Boolean, useSkipIcon: Boolean) {
    // A null stop-or-discard action removes the button entirely rather than disabling it.
    actions.stopOrDiscardAction?.let { stopOrDiscardAction ->
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
        )

        ImpactWrapButton(
            onClick = stopOrDiscardAction,
            colors = buttonColors,
            modifier = Modifier.padding(16.dp),
            content = {
                val text = if (useAltIcon) {
                    // The if/else chain picks a string resource id, and it is resolved below. For
                    // example, useAltIcon=false and useSkipIcon=true gives the skip text.
                    DialogStringResources.altBottomAction
                } else if (useSkipIcon) {
                    PlayerStrings.skipBottomAction
                } else {
                    DialogStringResources.defaultBottomAction
                }
                Text(text = stringResource(id = text))
            }
        )
    }

    // Independent of the button above. Either one, both, or neither may appear, depending on which
    // callbacks are non-null.
    actions.skipIntroVideoAction?.let { skipIntroVideoAction ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = skipIntroVideoAction)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.skipIntro),
                contentDescription = "Skip Intro",
                modifier = Modifier.padding(end = 16.dp),
                tint = Color.White,
            )
            Text(
                text = stringResource(IntroStrings.skipIntro),
                modifier = Modifier,
                style = Typography.labelLarge,
            )
        }
    }
}

/**
 * The nullable callbacks decide whether an arrow exists. The highlighted flags decide whether it
 * is enabled and whether it is white or gray.
 */
@Composable
private fun NavigationActions(
    showNavigation: Boolean,
    nextHighlighted: Boolean,
    previousHighlighted: Boolean,
    previousAction: (() -> Unit)?,
    nextAction: (() -> Unit)?,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With an arrow missing, SpaceEvenly spreads the remaining items over the full width.
            // For example, with only the pause icon and the next arrow, the pause icon moves off
            // centre.
            if (showNavigation) {
                // Show previous button.
                if (previousAction != null) {
                    IconButton(
                        onClick = previousAction,
                        enabled = previousHighlighted,
                    ) {
                        // The previous arrow reuses the next-arrow drawable, rotated 180 degrees.
                        // Changing the drawable affects both directions.
                        Icon(
                            painter = painterResource(id = DialogDrawableIds.exerciseArrow),
                            contentDescription = "previous exercise",
                            modifier = Modifier.rotate(180f),
                            tint = if (previousHighlighted) {
                                Color.White
                            } else {
                                Color.Gray
                            },
                        )
                    }
                }
            }

            // Always show pause button.
            Icon(
                painter = painterResource(id = DialogDrawableIds.pause),
                contentDescription = "pause button",
                tint = ThemeColors.accentBlue,
            )

            // Same visibility rule as the previous arrow, combined into one condition: it needs
            // visible navigation and a non-null callback.
            if (showNavigation && nextAction != null) {
                IconButton(
                    onClick = nextAction,
                    enabled = nextHighlighted,
                ) {
                    Icon(
                        painter = painterResource(id = DialogDrawableIds.exerciseArrow),
                        contentDescription = "next exercise",
                        tint = if (nextHighlighted) {
                            Color.White
                        } else {
                            Color.Gray
                        },
                    )
                }
            }
        }

        // The title overrides the titleMedium style with white and a fixed 35sp size. The subtitle
        // below keeps the theme size and only sets the colour.
        Text(
            text = stringResource(DialogStringResources.pausedTitle),
            modifier = Modifier.padding(top = 8.dp),
            style = Typography.titleMedium.copy(
                color = Color.White,
                fontSize = 35.sp,
            )
        )

        Text(text = stringResource(PlayerStrings.pausedSubtitle), style = Typography.titleMedium.copy(color = Color.White),)
    }
}

/**
 * Both callbacks are non-null here, unlike the navigation callbacks, so the buttons are always
 * clickable when shown.
 */
@Composable
private fun TopBar(
    isMuted: Boolean,
    isHidden: Boolean,
    showTts: Boolean,
    ttsHighlighted: Boolean,
    ttsAction: () -> Unit,
    muteAllAction: () -> Unit
) {
    // The fixed 48dp height keeps the middle and bottom bands in place when the icons are hidden.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text-to-speech button needs both conditions: the bar must not be hidden and showTts
        // must be true.
        if (!isHidden && showTts) {
            IconButton(
                onClick = ttsAction,
            ) {
                // The highlight colour comes from a colour resource, while the normal state is
                // plain white.
                val ttsTint = if (ttsHighlighted) colorResource(ColorIds.ttsHighlight) else Color.White

                Icon(
                    painter = painterResource(id = PlayerDrawableIds.textToSpeech),
                    contentDescription = "text to speech",
                    tint = ttsTint
                )
            }
        }

        // fillMaxWidth takes the width left after the optional TTS button, and End arrangement
        // pins the mute button to the right edge whether or not the TTS button is shown.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            if (!isHidden) {
                // The icon shows the current state: muted shows the muted drawable. The callback
                // itself receives no state, so toggling must happen in the caller.
                val muteAllIconId = if (isMuted) DrawableIds.muted else DrawableIds.unmuted

                IconButton(
                    onClick = muteAllAction,
                ) {
                    Icon(
                        painter = painterResource(id = muteAllIconId),
                        contentDescription = "mute/un-mute all",
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
