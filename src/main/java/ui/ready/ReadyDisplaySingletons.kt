/*
 * Holds two composable content lambdas as fixed properties of one object. One draws an image, and
 * the other draws an untinted icon fixed at 18.dp.
 */
package ui.ready

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringIds
import app.res.DrawableIds as FpDrawableIds
import app.res.StringIds as FpStringIds

/**
 * Composable content lambdas used by ReadyDisplay.
 */
object ReadyDisplaySingletons {
  /**
   * No modifier is passed, so the image takes the drawable's intrinsic size.
   */
  val ReadyIconLambda: @Composable () -> Unit = {
    Image(
      painterResource(DrawableIds.readyImage),
      stringResource(StringIds.readyImageDescription),
    )
  }

  /**
   * The 18.dp size modifier reaches Icon through let as its modifier argument.
   */
  val SpacedIconLambda: @Composable () -> Unit = {
    Modifier.size(18.dp).let {
      Icon(
        painterResource(FpDrawableIds.readyIcon),
        stringResource(FpStringIds.readyIconDescription),
        it,
        tint = Color.Unspecified,
      )
    }
  }

}
