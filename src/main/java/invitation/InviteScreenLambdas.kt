/*
 * Holds ready-made composable lambdas for the invite screen: a 40 dp close icon, the set-goal
 * button label, and a render of the main content with empty callbacks. Each lambda is stored once
 * as a val on the object, so every caller passes the same instance.
 */
package invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringIds

object InviteScreenLambdas {

    object CloseIconLambda {
        @Composable
        fun renderCloseIcon() {
            Image(
                painter = painterResource(DrawableIds.close),
                contentDescription = "close",
                modifier = Modifier.size(40.dp)
            )
        }
    }

    object ButtonLabelLambda {
        @Composable
        fun RowScope.renderButtonLabel() {
            Text(stringResource(StringIds.setGoalButton))
        }
    }

    object SuccessContentLambda {
        @Composable
        fun renderSuccessContent() {
            // Both callbacks are empty, so the close and set-goal buttons do nothing in this
            // render.
            showMainContent(onBack = {}, onSetGoal = {})
        }
    }

    val closeIconLambda: @Composable () -> Unit = { CloseIconLambda.renderCloseIcon() }
    /**
     * run puts ButtonLabelLambda in scope, so its RowScope extension can be called with this
     * lambda's own RowScope receiver.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = { ButtonLabelLambda.run { renderButtonLabel() } }
    val mainContentLambda: @Composable () -> Unit = { SuccessContentLambda.renderSuccessContent() }
}
