/*
 * Holds shared composable lambdas: TopBar's default empty title and back icon, plus ready-made
 * TopBar setups that all pass a no-op back press.
 */
package topbar

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.res.StringIds

internal object TopBarSingletons {
        /**
         * An empty default title means TopBar shows only the back button unless a title is given.
         */
        val titleLambda: @Composable () -> Unit = {}
        val backIconLambda: @Composable () -> Unit = {
            Image(painterResource(DrawableIds.backIcon), stringResource(StringIds.backDescription))
        }
        /**
         * Same back image but with a null description, so accessibility services skip it.
         */
        val noNavIconLambda: @Composable () -> Unit = {
            Image(painterResource(DrawableIds.backIcon), contentDescription = null)
        }
        /**
         * Puts that undescribed back image in the title slot, which places it at the row's far
         * end.
         */
        val actionLambda: @Composable () -> Unit = {
            TopBar(backPress = {}, title = noNavIconLambda)
        }
        val stepTextLambda: @Composable () -> Unit = { Text("Step 1/2") }
        val actionTwoLambda: @Composable () -> Unit = {
            TopBar(backPress = {}, title = stepTextLambda)
        }
        val fabLambda: @Composable () -> Unit = { TopBar(backPress = {}) }
    }
