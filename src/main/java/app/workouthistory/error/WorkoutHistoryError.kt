/*
 * Maps a ResourceControlException to the ErrorContent shown for workout history, picking strings
 * and an icon by the exception's type. OfflineException gets an empty title with the offline
 * message and icon. EmptyDataException gets a title with an empty description and a null icon. A
 * ServiceException whose errorCode is RESOURCE_NOT_FOUND gets the not-found title and message. Any
 * other exception, including other ServiceException codes, falls back to commonDescription().
 */
package app.workouthistory.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import api.error.ServiceException
import app.common.ResourceControlException
import app.res.DrawableIds
import app.res.StringIds
import historyres.WorkoutHistoryStrings
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription

@Composable fun ResourceControlException.workoutHistoryErrorDescription() =
    when (this) {
        is OfflineException -> ErrorContent(
            title = "",
            description = stringResource(WorkoutHistoryStrings.offlineMessage),
            icon = painterResource(DrawableIds.offline)
        )
        is ServiceException -> when (this.errorCode) {
            "RESOURCE_NOT_FOUND" -> ErrorContent(
                description = stringResource(StringIds.resourceNotFoundMessage),
                title = stringResource(StringIds.resourceNotFoundTitle)
            )
            else -> commonDescription()
        }
        is EmptyDataException -> ErrorContent(
            title = stringResource(WorkoutHistoryStrings.emptyDataMessage),
            description = "",
            icon = null
        )
        else -> commonDescription()
    }
