/*
 * Draws a fixed-size horizontal progress bar on a Canvas: first a full-width track, then a
 * progress segment from the start edge to the clamped fraction, mirrored in right-to-left layouts.
 * Both layers go through drawSegment. It turns 0..1 fractions into pixel positions and, for
 * non-Butt caps, pulls the line ends inward by half the stroke width. Progress and progress color
 * are lambdas read inside the draw block, so changes to state they read trigger a redraw rather
 * than a recomposition.
 */
package app.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import theme.AppColors as ThemeColors
import kotlin.math.abs

private val barHeight = ProgressIndicatorDimens.trackHeight
/**
 * The bar ignores any incoming size constraints and always takes this width and the track height.
 */
private val barWidth = 240.dp

@Composable
fun LambdasLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    progressColor: () -> Color = { ThemeColors.accentBlue },
    trackColor: Color = ThemeColors.overlayAlpha,
    strokeCap: StrokeCap = StrokeCap.Butt,
) {
    Canvas(
        modifier = modifier
            .size(
                width = barWidth,
                height = barHeight,
            ),
    ) {
        // A value outside 0..1 is clamped, so 1.3 fills the whole bar and -0.2 draws an empty
        // segment.
        val clampedProgress = progress().coerceIn(0f, 1f)
        // The stroke is as thick as the canvas is tall, so the line fills the bar vertically
        // around its centre line.
        val strokeWidth = size.height

        // Track - always full sized and doesn't move.
        drawTrack(
            trackColor = trackColor,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )
        // Progress - the drawn fraction depends on the progress value.
        drawProgress(
            start = 0f,
            end = clampedProgress,
            color = progressColor(),
            strokeWidth = strokeWidth,
            strokeCap = strokeCap,
        )
    }
}

fun DrawScope.drawProgress(
    start: Float,
    end: Float,
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    drawSegment(
        start = start,
        end = end,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}

fun DrawScope.drawTrack(
    trackColor: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    drawFullSegment(
        color = trackColor,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}

private fun DrawScope.drawSegment(
    start: Float,
    end: Float,
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    val width = size.width
    val height = size.height
    val center = (height / 2.0f)
    val ltrDirection = layoutDirection == LayoutDirection.Ltr
    // Right-to-left layouts mirror the fractions. With start 0, end 0.25 and a width of 240 px,
    // the segment runs from 180 px to 240 px, which fills from the right edge.
    val barStart = (if (ltrDirection) start else 1f - end) * width
    val barEnd = (if (ltrDirection) end else 1f - start) * width

    // Caps other than "Butt" reach past the line ends, so keep them inside the bounds,
    // unless the line is a dot (height > width).
    if (strokeCap != StrokeCap.Butt && height <= width) {
        // the range the line ends may take without the caps being clipped
        val minStart = (strokeWidth / 2)
        // For example, a 4 px stroke on a 240 px bar gives the range 2..238. With a round cap, the
        // track then spans exactly 0..240 px.
        val coerceRange = minStart..(width - minStart)

        // clamp both line ends into that range.
        val minStart2 = barStart.coerceIn(coerceRange)
        val maxStart2 = barEnd.coerceIn(coerceRange)
        // avoid drawing anything if the segment is empty.
        if (abs(end - start) > 0f) {
            // The empty check compares fractions, not pixels. A tiny nonzero fraction is still
            // drawn, as a lone cap at the clamped start.
            drawLine(
                color = color,
                start = Offset(minStart2, center),
                end = Offset(maxStart2, center),
                strokeWidth = strokeWidth,
                cap = strokeCap,
            )
        }
    } else {
        // No cap is passed here, so drawLine uses its default Butt cap even when another cap was
        // requested for a dot-shaped canvas.
        drawLine(
            color = color,
            start = Offset(barStart, center),
            end = Offset(barEnd, center),
            strokeWidth = strokeWidth,
        )
    }
}

private fun DrawScope.drawFullSegment(
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap,
) {
    // The full 0..1 span makes the track cover the whole bar in either layout direction.
    drawSegment(
        start = 0f,
        end = 1f,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = strokeCap,
    )
}
