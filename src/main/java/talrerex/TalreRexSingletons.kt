/*
 * Holds composable lambdas as object properties, created once and reused by every caller. They are
 * a 40 dp back icon, the share button label in button typography, and a call to screenContent with
 * a streak of 7 and no-op actions.
 */
package talrerex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.strings.ShareStrings
import theme.ThemeTypography as AppTypography

internal object TalreRexSingletons {
  val backButtonLambda: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = DrawableIds.backIcon),
      contentDescription = "Back button",
      modifier = Modifier.size(40.dp),
    )
  }

  /**
   * The RowScope receiver means this lambda can only be invoked inside a row scope, such as a
   * button's content slot.
   */
  val shareButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(ShareStrings.shareButton), style = AppTypography.buttonText)
  }

  // Preview of the share screen with a sample streak
  val emptyLambda: @Composable () -> Unit = { screenContent(7, {}, {}) }
}
