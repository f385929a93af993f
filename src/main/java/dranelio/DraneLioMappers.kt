/*
 * Maps a ResourceControlException to error content: ThrowableDraneLio gets an empty title, the
 * dialog error message and the default dialog image, while every other exception falls back to
 * commonDescription.
 */
package dranelio

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.ResourceControlException
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription
import resources.DialogColors
import app.resources2.DialogStringResources

@Composable
fun ResourceControlException.draneLioDescription(): ErrorContent {
    return when (this) {
        is ThrowableDraneLio -> ErrorContent(
            title = "",
            description = stringResource(DialogStringResources.errorMessage),
            icon = painterResource(DialogColors.Default)
        )
        else -> commonDescription()
    }
}
