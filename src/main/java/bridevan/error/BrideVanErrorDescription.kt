/*
 * Maps a ResourceControlException to the title, description and icon shown for an error. Three
 * cause types get their own string resources, and anything else falls back to commonDescription.
 * Because it uses stringResource and painterResource, it can only be called from composable code.
 */
package bridevan.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.ResourceControlException
import app.res.DrawableIds
import app.res.StringIds
import app.resources2.DialogStringResources
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription
import failure.ErrorCause
import failure.FailureCause
import failure.TaskCause
import bridevan.ErrorStringIds

/**
 * Branches are checked in order, so a type matching several causes gets the first branch's text.
 * The description argument is used only for FailureCause, and a null falls back to the generic
 * dialog message.
 */
@Composable
fun ResourceControlException.brideVanErrorDescription(
    description: String? = null
): ErrorContent = when (this) {
    is TaskCause -> ErrorContent(
        title = stringResource(id = StringIds.TASK_FAILURE_TITLE),
        description = stringResource(id = StringIds.TASK_FAILURE_MESSAGE),
        icon = painterResource(id = DrawableIds.ERROR_ICON)
    )
    is ErrorCause -> ErrorContent(
        title = stringResource(id = ErrorStringIds.ERROR_CAUSE_TITLE),
        description = stringResource(id = ErrorStringIds.ERROR_CAUSE_MESSAGE),
        icon = painterResource(id = DrawableIds.ERROR_ICON)
    )
    is FailureCause -> ErrorContent(
        title = stringResource(id = ErrorStringIds.FAILURE_TITLE),
        description = description ?: stringResource(id = DialogStringResources.GENERIC_MESSAGE),
        icon = painterResource(id = DrawableIds.ERROR_ICON)
    )
    else -> commonDescription()
}
