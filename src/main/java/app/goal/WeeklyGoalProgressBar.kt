/*
 * Draws a weekly goal card: a half-circle gauge split into one segment per goal step, a
 * "current/max" count at its bottom centre, a title and subtitle (grey placeholder bars while
 * null) and an optional footer action. WeeklyGoalView is the only public entry point and passes
 * the goal to ActiveOrDisabledProgressBar, which picks a grey gauge when there is no goal or the
 * stepped gauge otherwise. The stepped gauge animates a ring marker from the previous count's
 * angle to the current one and reports through onTargetReached. Both gauges and drawMarker share
 * the stroke constants below, so arc geometry and marker placement stay in step.
 */
package app.goal

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import kotlin.math.cos
import kotlin.math.sin
import app.components.ImpactWrapButton
import app.res.StringIds

/**
 * Besides the marker ring's stroke, this width also goes into the canvas inset, so the ring is not
 * clipped at the gauge's ends.
 */
private val OutlineStrokeWidth = 7.dp
private val MarkerRadius = 9.dp

/**
 * Also used as the radius of the filled white dot inside the marker ring.
 */
private val TrackStrokeWidth = 6.dp
private val ProgressStrokeWidth = 14.dp

@Composable
private fun ActiveOrDisabledProgressBar(
    goal: GoalValues?,
    isActive: Boolean,
    onClick: (() -> Unit)? = null
) {
    if (goal == null) {
        DisabledCircularProgressBar()
        return
    }

    // Counts above max are capped, so the filled segments and the marker never pass the right end
    // of the arc.
    StepBasedCircularProgressBar(
        isActive = isActive,
        previousCurrent = goal.previousCurrent.coerceAtMost(goal.max),
        current = goal.current.coerceAtMost(goal.max),
        max = goal.max,
        min = goal.min,
        onTargetReached = onClick
    )
}

@Composable
private fun DisabledCircularProgressBar(modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f)
    ) {
        val strokeWidth = ProgressStrokeWidth.toPx()
        // Inset is half the arc stroke plus half of the marker's extra size: 7 + (6 + 7) / 2 =
        // 13.5 dp. On a 300 dp wide canvas the radius is 136.5 dp, and the arc's centre falls at y
        // = 13.5 + 136.5 = 150, which equals the canvas height set by the 2:1 aspect ratio.
        val padding = strokeWidth / 2 +
            (TrackStrokeWidth.toPx() + OutlineStrokeWidth.toPx()) / 2
        val radius = (size.width - padding * 2) / 2

        // The semicircle sits on the bottom edge of the canvas
        val center = Offset(size.width / 2, size.height)
        val offset = Offset(padding, padding)
        val arcSize = Size(radius * 2, radius * 2)
        val strokeStyle = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round
        )
        drawArc(
            color = ThemeColors.placeholderBackground,
            startAngle = 180f,
            sweepAngle = 180f,
            useCenter = false,
            topLeft = offset,
            size = arcSize,
            style = strokeStyle
        )
        // The marker sits at the left end of the arc, the position for zero progress.
        drawMarker(center, radius, 180.0, ThemeColors.highlightOrange)
    }
}

@Composable
private fun Footer(
    onClick: ((Int?) -> Unit)?,
    goal: GoalValues?
) {
    // Nothing renders when no handler is given. Without a goal the button reports null, and with a
    // goal the link reports the current max.
    onClick?.let {
        if (goal == null) {
            ImpactWrapButton(onClick = { onClick(null) }) {
                Text(stringResource(StringIds.setGoal))
            }
        } else {
            val label = stringResource(StringIds.label)
            Text(
                label,
                modifier = Modifier
                    .clickable { onClick(goal.max) }
                    .padding(10.dp),
                textDecoration = TextDecoration.Underline,
                style = ThemeTypography.linkStyle
            )
        }
    }
}

@Composable
private fun StepBasedCircularProgressBar(
    isActive: Boolean,
    previousCurrent: Int,
    current: Int,
    max: Int,
    modifier: Modifier = Modifier,
    min: Int = 0,
    onTargetReached: (() -> Unit)? = null
) {
    val totalSteps = (max - min)
    val gapAngle = 10f
    val totalGapAngle = gapAngle * (totalSteps - 1)
    val availableArc = 180f
    // With 180 degrees shared between totalSteps segments and one fewer 10 degree gaps, segments
    // plus gaps always fill the half circle exactly.
    val anglePerStep = (availableArc - totalGapAngle) / totalSteps

    val startAngle = 180f

    // Angle in degrees where the segment for `current` ends: 180 plus `current - min` segments plus
    // one gap between each pair of them. With max 5, min 0: the total gap is 40, so anglePerStep is
    // 28 and current 2 gives 180 + 56 + 10 = 246. The formula counts from min, so it lines up with
    // segment ends for any min.
    val alignedAngle = (current - min) * anglePerStep + startAngle + (current - min - 1).coerceAtLeast(0) * gapAngle
    val alignedStartAngle = (previousCurrent - min) * anglePerStep + startAngle + (previousCurrent - min - 1).coerceAtLeast(0) * gapAngle

    val animationSpec = tween<Float>(2000)
    // Keying on max and current gives a new Animatable whenever either changes, starting at the
    // previous count's angle, so each update animates from the old position to the new one.
    val animatedAngle = remember(max, current) { Animatable(alignedStartAngle) }
    LaunchedEffect(max, current) {
        animatedAngle.animateTo(
            targetValue = alignedAngle,
            animationSpec = animationSpec,
            block = {
                if (this.value == alignedAngle) {
                    onTargetReached?.invoke()
                }
            }
        )
    }

    // Also notify when the animation is torn down before it finished
    DisposableEffect(animatedAngle) {
        // The Animatable is replaced when max or current change, so this also runs for the
        // superseded animation. alignedAngle here is the value captured when the effect was
        // created.
        onDispose {
            if (animatedAngle.value != alignedAngle) {
                onTargetReached?.invoke()
            }
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f)
    ) {
        val strokeWidth = ProgressStrokeWidth.toPx()
        val padding = strokeWidth / 2 + (TrackStrokeWidth.toPx() + OutlineStrokeWidth.toPx()) / 2
        val radius = (size.width - padding * 2) / 2
        val center = Offset(size.width / 2, size.height)
        // Draw progress arc
        for (i in 0 until totalSteps) {
            // Segment i covers step min + i + 1 and stays white until current reaches that step.
            // With min 0 and current 2, segments 0 and 1 are green and segment 2 onward are white.
            val isCurrent = min + i + 1 > current
            drawArc(
                color = if (isCurrent) ThemeColors.backgroundWhite else ThemeColors.successGreen,
                startAngle = 180 + i * (anglePerStep + gapAngle),
                sweepAngle = anglePerStep,
                useCenter = false,
                topLeft = Offset(padding, padding),
                size = Size(radius * 2, radius * 2),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
        }

        // Marker
        drawMarker(
            center = center,
            radius = radius,
            angleDegrees = (if (isActive) animatedAngle.value else alignedAngle).toDouble(),
            color = if (current == min) ThemeColors.backgroundWhite else ThemeColors.successGreen
        )
    }
}

@Composable
private fun TextOrPlaceholder(
    text: String?,
    width: Dp,
    textStyle: TextStyle
) {
    // A null text draws an empty Text on a rounded grey bar of the given width as a loading
    // placeholder.
    val actualModifier = if (text == null) {
        Modifier
            .background(ThemeColors.placeholderBackground, RoundedCornerShape(4.dp))
            .width(width)
    } else {
        Modifier
    }
    Text(
        text ?: "",
        actualModifier,
        style = textStyle
    )
}

@Composable
fun WeeklyGoalView(
    title: String?,
    subtitle: String?,
    goal: GoalValues?,
    modifier: Modifier = Modifier,
    onFooterClick: ((Int?) -> Unit)? = null,
    isActive: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ActiveOrDisabledProgressBar(goal, isActive, onClick)
            // A missing goal shows "0/0".
            val textProgress = "${goal?.current ?: 0}/${goal?.max ?: 0}"
            Text(
                text = textProgress,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomCenter),
                style = ThemeTypography.progressCountStyle.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
        Spacer(Modifier.height(28.dp))
        TextOrPlaceholder(title, 130.dp, ThemeTypography.textDarkStyle)
        Spacer(Modifier.height(4.dp))

        TextOrPlaceholder(
            subtitle,
            210.dp,
            ThemeTypography.textSecondaryStyle
        )
        // The larger gap without a goal makes room for the set-goal button instead of the text
        // link.
        Spacer(Modifier.height(if (goal == null) 32.dp else 20.dp))

        Footer(onFooterClick, goal)
    }
}

private fun DrawScope.drawMarker(
    center: Offset,
    radius: Float,
    angleDegrees: Double,
    color: Color
) {
    val angleRad = Math.toRadians(angleDegrees)
    // Angles are in degrees, and the canvas y axis points down. 180 puts the marker at the left
    // end, 270 at the top (sin is -1, so y = center.y - radius) and 360 at the right end.
    val x = center.x + cos(angleRad).toFloat() * radius
    val y = center.y + sin(angleRad).toFloat() * radius

    // Draws a stroked ring in the given colour, then a filled white dot on the same centre over
    // it.
    drawCircle(
        color = color,
        radius = MarkerRadius.toPx(),
        center = Offset(x, y),
        style = Stroke(width = OutlineStrokeWidth.toPx())
    )
    drawCircle(
        color = Color.White,
        radius = TrackStrokeWidth.toPx(),
        center = Offset(x, y)
    )
}
