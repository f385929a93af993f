/*
 * Converts dp to pixels using the context's current display metrics, read again on each call.
 */
package app.ui

import android.content.Context

object DimenUtils {
    /**
     * Multiplies by the display density, so 16 dp at density 2.0 gives 32.0 px; fractions are kept
     * and callers round as they need.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
