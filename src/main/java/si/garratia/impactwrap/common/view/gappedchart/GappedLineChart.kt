/*
 * Extends LineChart so the line is painted with a vertical linear gradient. setGradient pads or
 * replaces the color list so that the shader always gets at least two colors. It then uses post to
 * build the shader later, when height reflects layout. The shader is set on the renderer's paint,
 * and the view is redrawn.
 */
package si.garratia.impactwrap.common.view.gappedchart

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.charts.LineChart
import app.ui.DimenUtils

internal class GappedLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {
    // Nothing is stored; assigning only calls notifyDataSetChanged() on the chart.
    var gapsData: List<LimitLine>?
        get() = null
        set(value) {
            notifyDataSetChanged()
        }

    fun setGradient(
        colorsList: List<Int> = DEFAULT_COLORS,
        locationsList: List<Float>? = null,
        topPadding: Float = 0f,
        bottomPadding: Float = 0f
    ) {
        val colors = colorsList.toMutableList()
        val locations = locationsList?.toMutableList()

        // A gradient needs at least two colors.
        if (colorsList.size == 1) {
            // A single color is duplicated so the gradient is a solid color, and 1f is appended to
            // any locations that were given.
            colors.add(colorsList.first())
            locations?.add(1f)
        } else if (colors.isEmpty()) {
            colors.addAll(DEFAULT_COLORS)
            locations?.clear()
        }

        // post queues this work on the view's message queue, so height is read when the work runs
        // rather than when setGradient is called.
        post {
            val paint = renderer.paintRender

            val topPaddingPx = DimenUtils.dpToPx(context, topPadding)
            // The end y is measured up from the bottom. For example, a height of 400px with 10dp
            // at density 2 gives 380.
            val bottomPaddingPx = height - DimenUtils.dpToPx(context, bottomPadding)
            // Empty or absent locations are passed as null, so LinearGradient spaces the colors
            // evenly.
            paint.shader = LinearGradient(
                0f, topPaddingPx, 0f, bottomPaddingPx,
                colors.toIntArray(),
                locations?.takeIf { it.isNotEmpty() }?.toFloatArray(),
                Shader.TileMode.CLAMP
            )

            invalidate()
        }
    }

    companion object {
        /**
         * These colors serve as the default parameter and also replace an empty color list.
         */
        val DEFAULT_COLORS = listOf(0xFFA8E524.toInt(), 0xFF93CB1A.toInt(), 0xFF52730A.toInt())
    }
}
