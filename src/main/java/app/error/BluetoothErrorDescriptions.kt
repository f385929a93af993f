/*
 * Builds the title and description for a Bluetooth error dialog: LargeDefaultConfig gets its own
 * configuration message, and every other exception falls back to commonDescription.
 */
package app.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bluetooth.ConfigRes
import app.common.ResourceControlException
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription
import app.resources2.DialogStringResources

/**
 * Must be called during composition, because stringResource resolves text from the current
 * composition's resources.
 */
@Composable
fun describeBluetoothException(exception: ResourceControlException): ErrorContent {
  return when(exception) {
    is LargeDefaultConfig -> {
        ErrorContent(
          description = stringResource(ConfigRes.ErrorMessageResId),
          title = stringResource(DialogStringResources.ERROR_TITLE),
        )
      }
    else -> {
        exception.commonDescription()
    }
  }
}
