/*
 * Adds a solid neutral-black background with 6 dp rounded corners to the given modifier, usable
 * wherever a (Modifier) -> Modifier function is expected.
 */
package app.leaderboard2

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors as ThemeColors

internal object BorderModifier : (Modifier) -> Modifier {
    fun apply(conditional: Modifier): Modifier {
        return conditional.background(
            color = ThemeColors.neutralBlack,
            shape = RoundedCornerShape(6.dp)
        )
    }

    /**
     * Delegates to apply so the object can be passed as a plain function.
     */
    override fun invoke(conditional: Modifier): Modifier {
        return apply(conditional)
    }
}
