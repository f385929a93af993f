/*
 * Shows a row of live workout figures, each as a 40 dp icon over a number and a label.
 * showWorkoutStats decides which cards appear: heart rate when a reading exists and is flagged for
 * display, and the impact count only while workout sounds are muted and the current segment tracks
 * points. Both cards format their numbers with grouping separators in the device locale. As in the
 * header, the row is skipped until the round index is non-negative.
 */
package app.workout.progress2

import android.graphics.Color as AndroidColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.heartrate.ids.HeartRateDrawableIds
import app.impact.ids.ImpactDrawableIds
import app.resource.ids.StringIds
import app.workout3.WorkoutData
import app.workout3.HrDataReading
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import java.util.Locale

@Composable
fun showWorkoutStats(workoutData: WorkoutData, modifier: Modifier = Modifier) {
    if (workoutData.globalProgressRoundIndex < 0) return

    // SpaceEvenly spreads out whichever cards are present. When neither condition holds, the row
    // has no children.
    Row(modifier = modifier
        .wrapContentSize(), horizontalArrangement = Arrangement.SpaceEvenly) {
        val hrData = workoutData.heartRateData
        if (hrData != null && hrData.isDisplayHr) {
            showHeartRate(hrData)
        }
        // Comparing with true treats a missing segment, and so a null trackPoints, as false.
        if (workoutData.muteWorkoutSounds && workoutData.currentSegment?.trackPoints == true) {
            showIwStat(workoutData)
        }
    }
}

@Composable
private fun showHeartRate(hrData: HrDataReading) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // zoneColor must be a string that Android's Color.parseColor accepts, such as a hex value.
        // A null value falls back to brandPrimary.
        val zoneColor = hrData.zoneColor
        // Animating the tint lets the icon blend between zone colors as readings change instead of
        // jumping.
        val color = animateColorAsState(
            targetValue = if (zoneColor != null) Color(AndroidColor.parseColor(zoneColor)) else ThemeColors.brandPrimary,
            label = "HrColorAnimation"
        )
        Image(
            painter = painterResource(HeartRateDrawableIds.heartRateIcon),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            colorFilter = ColorFilter.tint(color.value)
        )
        // %,d adds locale grouping separators, so 12345 shows as 12,345 in an English locale and
        // as 12.345 in a German one.
        Text(text = String.format(Locale.getDefault(), "%,d", hrData.hrValue), style = ThemeTypography.heartRate )
        Text(text = stringResource(StringIds.heartRateLabel), color = ThemeColors.brandPrimaryLight, textAlign = TextAlign.Center, style = ThemeTypography.label)
    }
}

@Composable
private fun showIwStat(workoutData: WorkoutData) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Unlike the heart icon, this image has no color filter, so it keeps its drawable's own
        // colors.
        Image(
            painter = painterResource(ImpactDrawableIds.impactIcon),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Text(text = String.format(Locale.getDefault(), "%,d", workoutData.impactCount), style = ThemeTypography.heartRate)
        // Open-ended exercises get their own label for the same count, chosen from the processed
        // template.
        Text(text = stringResource(if (workoutData.processedTemplate.template.isOpenEndedExercise()) StringIds.openEndedCountLabel else StringIds.countLabel),color = ThemeColors.brandPrimaryLight, textAlign = TextAlign.Center, style = ThemeTypography.label)
    }
}
