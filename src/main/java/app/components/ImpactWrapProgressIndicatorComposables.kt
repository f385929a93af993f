package app.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import animations.ResourceAnimation
import resources.R

/**
 * Object wrapper for the composable functions of the ImpactWrapProgressIndicator kt file.
 */
object ImpactWrapProgressIndicatorComposables {
    //region ImpactWrapProgressIndicator composable lambda
    val ImpactWrapProgressIndicatorLambda: @Composable () -> Unit = {
        // Loops the animation indefinitely
        ResourceAnimation(
            R.raw.progress_indicator,
            Modifier.padding(8.dp).width(48.dp).height(48.dp),
            iterations = Int.MAX_VALUE,
        )
    }
    //endregion

    fun getProgressIndicatorLambda() : @Composable () -> Unit {
        // Every call returns the same lambda instance. It plays R.raw.progress_indicator in a 48
        // by 48 dp area with 8 dp padding on each side, so it takes 64 by 64 dp in layout.
        return ImpactWrapProgressIndicatorLambda
    }
}
