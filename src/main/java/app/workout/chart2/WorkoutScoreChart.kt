/*
 * Builds a workout chart card in Compose, showing either heart rate or score. WorkoutScoreChart
 * decides whether anything is drawn. It then shows either a clickable restriction message or
 * ShowWorkoutChart, which wraps an inflated ChartCardBinding in an AndroidView. The view's factory
 * picks the rounds, builds chart data and calls renderChartContent. That function branches on the
 * chart type into score binding, or into bindHeartRateChart followed by bindLineChart. Every step
 * writes into the same binding, so later steps replace the titles, visibility and axis settings
 * that earlier ones set.
 */
package app.workout.chart2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.binding.ChartCardBinding
import app.chart2.HRChartData
import app.chart2.WorkoutChartData
import app.res.ColorIds
import app.resource.ids.StringIds
import app.workout.chart.ChartDataBuilder
import app.workout.chart.ChartHelpers
import app.workout.chart.titleResId
import app.binding.chartTimeEnd
import app.binding.chartTimeStart
import app.workout.chart.ChartType
import app.workout.chart.ZoneView
import app.workouts.extensions.toSeconds
import com.github.mikephil.charting.components.LimitLine
import si.garratia.impactwrap.workout.data.model.HeartRateData
import si.garratia.impactwrap.workout.data.model.SessionType
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
private fun ShowWorkoutChart(
    workout: WorkoutSummary,
    color: Color,
    chartType: ChartType,
    openHRExplanation: ((HeartRateData) -> Unit)? = null
) {
    val context = LocalContext.current
    // The gymDisplay check here sets the card background to grey or white. The same check later
    // picks the axis label colour and the zone chip style.
    val pauseResumeBackgroundColor =
        if (workout.gymDisplay != null) ThemeColors.greyColor else Color.White
    // Inflate only once so we don't create heavy views in compose
    val binding = remember {
        ChartCardBinding.inflate(LayoutInflater.from(context))
    }

    // There is no update block, so the factory builds the chart once, from the workout, color and
    // chartType it sees when the view is created.
    AndroidView(
        factory = {
            binding.chartBackground.setBackgroundColor(pauseResumeBackgroundColor.toArgb())
            // Get our round data - For Circuit Training we only want to use
            // the rounds of the first station that has any
            val rounds = if (workout.sessionType == SessionType.CIRCUIT_TRAINING) {
                // find takes the first station whose rounds are non-null and non-empty. If there
                // is none, an empty list is used, which still passes the null check below.
                val circuitStation = workout.stations?.find { station ->
                    !station.rounds.isNullOrEmpty()
                }
                circuitStation?.rounds ?: listOf()
            } else workout.rounds
            val workoutDurationInSeconds = workout.summary.toSeconds()

            // Only show the Chart if we have Rounds and the Duration is > 0
            if (rounds != null && workoutDurationInSeconds > 0) {
                // When samplingInterval is null, 10 is used.
                val charData = ChartDataBuilder().buildRoundCharts(
                    rounds,
                    workout.samplingInterval ?: 10
                )

                binding.titleValue.setTextColor(color.toArgb())
                binding.titleText.setTextColor(color.toArgb())

                // The workout duration in seconds is passed as samplingInterval. Both binders use
                // it as the chart's duration.
                renderChartContent(
                    binding = binding,
                    context = context,
                    workout = workout,
                    samplingInterval = workoutDurationInSeconds,
                    data = charData,
                    openHRExplanation = openHRExplanation,
                    chartType = chartType
                )

                // This runs after renderChartContent, so these zero offsets are applied on top of
                // whatever the binders set.
                binding.chart.setViewPortOffsets(0f, 0f, 0f, 0f)

                binding.root

            } else {
                // Without rounds, or with a zero duration, the card root is returned hidden.
                binding.root.apply {
                    visibility = View.GONE
                }
            }

        },
        modifier = Modifier.height(200.dp).fillMaxWidth()
    )
}

/**
 * Draws nothing in three cases: the workout is null, an HR chart has no timeline readings, or a
 * score chart's impactScore is null or 0. Other chart types skip these checks.
 */
@Composable
fun WorkoutScoreChart(
    workout: WorkoutSummary?,
    color: Color,
    restrictedClicked: () -> Unit,
    chartType: ChartType,
    modifier: Modifier = Modifier,
    openHRExplanation: ((HeartRateData) -> Unit)? = null
) {
    if (workout == null) return

    when (chartType) {
        ChartType.HR -> {
            if (workout.heartRateData?.timelineReadings.isNullOrEmpty()) return
        }

        ChartType.IW_SCORE -> {
            val iwScore = workout.summary.impactScore
            if (iwScore == null || iwScore == 0) return
        }

        else -> Unit
    }

    Column(modifier = modifier) {
        // Heading
        Text(
            text = stringResource(id = chartType.titleResId()),
            modifier = Modifier.padding(top = 42.dp),
            color = color,
            style = ThemeTypography.chartTitle
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            // Body: restriction message or chart
            if (workout.hasAdvancedMetrics == false) {
                // Only an explicit false shows this message. A null hasAdvancedMetrics falls
                // through to the chart.
                Text(
                    text = stringResource(id = StringIds.display_permission_dialog_message),
                    modifier = Modifier
                        .testTag("restrictedText")
                        .clickable { restrictedClicked() },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = ThemeTypography.restrictedText
                )
            } else {
                ShowWorkoutChart(workout, color, chartType, openHRExplanation)
            }
        }
    }
}


/**
 * The HR chart is bound only when openHRExplanation is supplied. Chart types other than HR and
 * IW_SCORE leave the binding as inflated.
 */
private fun renderChartContent(
    binding: ChartCardBinding,
    context: Context,
    workout: WorkoutSummary,
    samplingInterval: Int,
    data: WorkoutChartData,
    openHRExplanation: ((HeartRateData) -> Unit)?,
    chartType: ChartType
) {
    when (chartType) {
        ChartType.HR -> {
            if (openHRExplanation != null) {
                bindHeartRateChart(
                    binding = binding,
                    context = context,
                    workout = workout,
                    samplingInterval = samplingInterval,
                    data = data,
                    openHRExplanation = openHRExplanation
                )
            }
        }

        ChartType.IW_SCORE -> {
            // The card's value line shows the workout's score.
            binding.titleValue.text = workout.summary.impactScore?.toString()
            // The unused title slots are passed as zeros, and data.maxScore goes in as
            // tertiaryValue.
            ChartHelpers.bindScore(
                binding = binding,
                workoutDurationInSeconds = samplingInterval,
                gapsLimitLines = data.gapsLimitLines,
                secondaryTitle = 0,
                tertiaryValue = data.maxScore,
                primaryTitle = 0f,
                primaryValue = 0f,
                scoreDataPoints = data.scoreSets,
                context = context
            )
        }

        else -> Unit
    }
}

private fun bindHeartRateChart(
    binding: ChartCardBinding,
    context: Context,
    workout: WorkoutSummary,
    samplingInterval: Int,
    data: WorkoutChartData,
    openHRExplanation: (HeartRateData) -> Unit
) {
    // desiredPoints is the workout length in seconds. If the builder returns null, nothing below
    // runs for this card.
    val hrData = ChartDataBuilder().buildHeartRateChart(
        context = context,
        data = workout.heartRateData,
        desiredPoints = workout.summary.toSeconds()
    )
    // This is the larger of the passed value and the workout's seconds. The caller passes the same
    // seconds value, so 1800 and 1800 give 1800. ShowWorkoutChart only gets here with a duration
    // above 0, so the division below never divides by zero.
    val duration = samplingInterval.coerceAtLeast(workout.summary.toSeconds())
    if (hrData != null) {
        val sessionIsCircuit =
            workout.sessionType == SessionType.CIRCUIT_TRAINING
        // Circuit Training gets no limit lines; otherwise they are scaled to the duration
        val addedGraphTitle = if (sessionIsCircuit) null else {
            // Each distinct xMin becomes a limit line at xMin / duration, a fraction of the
            // workout that matches the 0..1 x axis set in bindLineChart. For example, xMin 600
            // with a duration of 1800 gives 0.333. Null sets map to 0f, and distinctBy keeps the
            // first set for each xMin.
            data.scoreSets
                .distinctBy { it?.getXMin() }
                .map { LimitLine(if (it != null) it.getXMin() / duration else 0f) }
        }
        ChartHelpers.bindSeries(
            binding = binding,
            workoutDurationInSeconds = duration,
            dataEntries = hrData.dataSet,
            secondaryTitle = null,
            tertiaryValue = null,
            primaryTitle = 5f,
            primaryValue = 5f,
            scoreDataPoints = addedGraphTitle,
            context = context,
        )
        // bindLineChart runs after bindSeries, so its axis range, gradient and visibility changes
        // replace anything bindSeries set on those same properties.
        bindLineChart(
            binding = binding,
            context = context,
            workout = workout,
            zones = hrData,
            openHRExplanation = openHRExplanation
        )
    }
}

private fun bindLineChart(
    binding: ChartCardBinding,
    context: Context,
    workout: WorkoutSummary,
    zones: HRChartData,
    openHRExplanation: (HeartRateData) -> Unit
) {
    binding.chart.setExtraOffsets(0f, 5f, 0f, 5f)

    val xPoints = ArrayList<Int>()
    val yPoints = ArrayList<Float>()
    // The axis is read after bindSeries has bound the data. The axis minimum goes into max and the
    // maximum into min, and they are passed to ChartHelpers.scale in that order for every zone.
    val max = binding.chart.axisLeft.getAxisMinimum()
    val min = binding.chart.axisLeft.getAxisMaximum()
    // Each zone adds two x entries and two y entries, so both lists hold twice the number of zones
    // and are paired by index in setGradient. The x entries are taken from the zone's color field.
    zones.zones.forEach {
        // Each zone adds its bottom and top point at its start
        xPoints.add(it.color)
        xPoints.add(it.color)
        yPoints.add(ChartHelpers.scale(max, min, it.minHrValue))
        yPoints.add(ChartHelpers.scale(max, min, it.maxHrValue))
    }
    binding.chart.setGradient(xPoints, yPoints)
    binding.chart.axisLeft.apply {
        setDrawLabels(true)
        setTextColor(
            if (workout.gymDisplay == null) ContextCompat.getColor(context, ColorIds.brandPrimary)
            else ContextCompat.getColor(context, ColorIds.errorRed)
        )
        // Labels use heart_rate_format with the value cut to an Int, so 142.7 shows as 142.
        setValueFormatter { value, _ ->
            context.getString(StringIds.heart_rate_format, value.toInt())
        }
    }
    // The x axis is fixed to 0..1, the same fraction scale the limit lines use.
    binding.chart.xAxis.apply {
        setAxisMinimum(0f)
        setAxisMaximum(1f)
    }
    // The HR card hides the titles and time labels and shows the icon. Tapping the icon calls
    // openHRExplanation only when heartRateData is non-null.
    binding.titleText.visibility = View.GONE
    binding.titleValue.visibility = View.GONE
    binding.chartTimeStart.visibility = View.GONE
    binding.chartTimeEnd.visibility = View.GONE
    binding.iconImage.visibility = View.VISIBLE
    binding.iconImage.setOnClickListener {
        workout.heartRateData?.let { data ->
            openHRExplanation(data)
        }
    }
    // Add zones info below our line chart
    val linearLayout = binding.chipLayout
    linearLayout.apply {
        visibility = View.VISIBLE
        // Clearing first stops chips from piling up if the binding is bound again. Zones are added
        // in reverse, so the last zone appears first.
        removeAllViews()
        zones.zones.reversed().forEach { zone ->
            val zoneView = ZoneView(context).apply {
                bindZone(zone, workout.gymDisplay != null)
            }
            addView(zoneView)
        }
    }
}
