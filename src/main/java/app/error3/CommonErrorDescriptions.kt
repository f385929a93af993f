/*
 * Maps a ResourceControlException to the title, text and icon shown for it in Compose error UI,
 * with one case for network errors, one for service errors and a fallback for everything else.
 */
package app.error3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import api.error.ServiceException
import app.common.ResourceControlException
import network.NetworkException
import app.resources2.DialogStringResources
import app.resources2.DrawableIds

/**
 * Must run inside a composable because stringResource and painterResource read the current
 * composition's resources. The fallback leaves the title null, so only the description is certain
 * to be present, and every branch uses the same error icon.
 */
@Composable
fun ResourceControlException.commonDescription(): ErrorDescription =
    when (this) {
        is NetworkException ->
            ErrorDescription(
                title = stringResource(DialogStringResources.networkErrorTitle),
                description = stringResource(DialogStringResources.networkErrorDescription),
                icon = painterResource(DrawableIds.errorIcon)
            )
        is ServiceException ->
            ErrorDescription(
                title = stringResource(DialogStringResources.serviceErrorTitle),
                description = stringResource(DialogStringResources.serviceErrorDescription),
                icon = painterResource(DrawableIds.errorIcon)
            )
        else ->
            ErrorDescription(
                title = null,
                description = stringResource(DialogStringResources.genericErrorDescription),
                icon = painterResource(DrawableIds.errorIcon)
            )
    }
