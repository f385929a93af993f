/*
 * Holds fixed composable lambdas: a RowScope text label read from a string resource, and the
 * goal-set success content drawn with callbacks that do nothing.
 */
package goal.success

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

internal object ComposableSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ko.GoalSuccessStrings.buttonLabel),
        )
    }

    val contentLambda: @Composable () -> Unit = {
        GoalSetSuccessScreen.content(
            onNextStepSelect = {},
            onCancelSelect = {},
        )
    }
}
