package dranelio

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.ResourceControlException
import errors.ErrorContent
import errors.errorContent
import resources.DialogColors
import resources.DialogStringResources

/**
 * Achievement errors get a fixed dialog with an empty title and the generic error message; every
 * other exception falls back to the shared errorContent mapping.
 */
@Composable
fun ResourceControlException.draneLioDescription(): ErrorContent {
    return when (this) {
        is ThrowableDraneLio -> ErrorContent(
            title = "",
            message = stringResource(DialogStringResources.errorMessage),
            image = painterResource(DialogColors.Default)
        )
        else -> errorContent(this)
    }
}
