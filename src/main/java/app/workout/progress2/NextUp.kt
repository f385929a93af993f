/*
 * Draws a fixed 100dp dark bar, padded above the navigation bar inset. On the left it shows a
 * title and the given text on one line, ellipsised, with a fallback string when text is null. On
 * the right, an icon and a status label fade in and out with animate. The label's string resource
 * is kept in saveable state and is recomputed from useTrainerTheme only when the visibility
 * transition is not moving.
 */
package app.workout.progress2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import common.R as CommonR
import recording.R
import theme.AppColors
import theme.ThemeTypography as AppTypography

@Composable
fun WorkoutNextUp(
	text: String?,
	animate: Boolean,
	useTrainerTheme: Boolean,
	modifier: Modifier = Modifier
) {
	// The starting value follows useTrainerTheme. Later changes happen only in the
	// settled-transition branch below.
	val tint = rememberSaveable { mutableIntStateOf(nextUpTintRes(useTrainerTheme)) }
	Row(
		modifier = modifier
			.background(Color(0xFF2A2A2A))
			.windowInsetsPadding(WindowInsets.navigationBars)
			.height(100.dp)
			.padding(horizontal = 16.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// The weight makes the text column take the remaining width. The icon column keeps its
		// natural size, and long text is ellipsised instead.
		Column(Modifier.weight(1f)) {
			Text(
				text = stringResource(R.string.next_up_title),
				color = AppColors.subtitle,
				style = AppTypography.body
			)
			Text(
				text = text ?: stringResource(CommonR.string.next_up_empty),
				color = Color.White,
				overflow = TextOverflow.Ellipsis,
				softWrap = false,
				style = AppTypography.body
			)
		}
		AnimatedVisibility(
			visible = animate,
			enter = fadeIn(),
			exit = fadeOut()
		) {
			// Refresh the status text only once the transition has settled
			if (transition.currentState == transition.targetState) {
				// Example: if useTrainerTheme turns true while the icon is hidden, the next
				// fade-in still shows the idle label and switches to the active one only after the
				// fade completes.
				tint.intValue = nextUpTintRes(useTrainerTheme)
			}
			Column(
				modifier = Modifier.padding(start = 16.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				Image(painter = painterResource(R.drawable.ic_next_up), contentDescription = null)
				Text(
					text = stringResource(tint.intValue),
					color = AppColors.highlight,
					style = AppTypography.caption
				)
			}
		}
	}
}

/**
 * Maps the flag to one of two string resources: false gives the idle status from this module, true
 * gives the active status from the common module.
 */
private fun nextUpTintRes(useTrainerTheme: Boolean): Int {
	return if (!useTrainerTheme) {
		R.string.next_up_status_idle
	} else {
		CommonR.string.next_up_status_active
	}
}
