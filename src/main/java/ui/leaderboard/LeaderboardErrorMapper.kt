/*
 * Composable mapping from a ResourceControlException to the ErrorContent shown on the leaderboard;
 * it must run inside composition because it reads string and drawable resources. Checks run top to
 * bottom: ThrowableErrorState first, then ServiceException by errorCode, then commonDescription
 * for everything else.
 */
package ui.leaderboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import api.error.ServiceException
import app.common.ResourceControlException
import app.leaderboard.StyleResources
import app.res.DrawableIds
import app.res.StringIds
import app.error3.ErrorDescription as ErrorContent
import app.error3.commonDescription

/**
 * Maps a leaderboard error to the error content to display.
 *
 * The backend error codes GYM_NOT_FOUND, LEADERBOARD_NOT_FOUND and USER_NOT_IN_GYM get
 * leaderboard-specific texts; any other error uses the default description.
 */
@Composable
fun ResourceControlException.leaderboardErrorDescription(): ErrorContent {
    return when {
        // This is the only branch that sets an icon.
        this is ThrowableErrorState -> {
            ErrorContent(
                title = stringResource(StyleResources.captionStyle),
                description = stringResource(StringIds.errorDescription),
                icon = painterResource(DrawableIds.errorIcon),
            )
        }
        this is ServiceException -> {
            // The two matched branches differ only in their title style resource; codes are
            // compared as exact strings, so any other spelling or case falls through to
            // commonDescription.
            when (errorCode) {
                "GYM_NOT_FOUND", "LEADERBOARD_NOT_FOUND" -> {
                    ErrorContent(
                        title = stringResource(StyleResources.captionStyle),
                        description = stringResource(StringIds.errorDescription),
                    )
                }
                "USER_NOT_IN_GYM" -> {
                    ErrorContent(
                        title = stringResource(StyleResources.buttonStyle),
                        description = stringResource(StringIds.errorDescription),
                    )
                }
                else -> {
                    // Fall back to default error display
                    commonDescription()
                }
            }
        }
        else -> {
            commonDescription()
        }
    }
}
