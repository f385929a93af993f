/*
 * Builds a centered goal-set success screen: a title, an image, a description, then a primary
 * button and an underlined text link. GoalSetSuccessScreen.content is the public entry point. It
 * forwards its two callbacks to the private layout, which wires the first to the button and the
 * second to the link.
 */
package goal.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.components.primaryButton
import androidx.compose.material.Text
import goalresources.GoalDrawables
import weeklygoal.GoalStrings
import theme.ThemeTypography as AppTypography

@Composable
private fun mainContent(
    onButtonClick: () -> Unit,
    onTextClick: () -> Unit
) {
    // The 32dp padding is applied after fillMaxWidth, so the content is the full width minus 64dp.
    // Each text then takes a further 24dp on both sides.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(1.dp))

        Text(
            text = stringResource(GoalStrings.goalSetSuccessTitle),
            modifier = Modifier.padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.headline
        )

        Image(
            painter = painterResource(GoalDrawables.goalSetSuccessImage),
            contentDescription = "Commit success image"
        )

        Text(
            text = stringResource(GoalStrings.goalSetSuccessDescription),
            modifier = Modifier.padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )

        // The inner column keeps the button and link together as one centered group below the
        // description. fillMaxWidth lets the centering span the whole width.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            primaryButton(
                onClick = onButtonClick,
                modifier = Modifier.height(48.dp)
            ) {
                Text(text = stringResource(GoalStrings.goalSetSuccessButton))
            }

            // The 12dp top padding sits outside the clickable area, so that gap is not tappable.
            // The 10dp padding after clickable is inside it, enlarging the link's touch target
            // 10dp beyond the text on every side.
            Text(
                text = stringResource(GoalStrings.goalSetSuccessLink),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable { onTextClick() }
                    .padding(10.dp),
                textDecoration = TextDecoration.Underline,
                style = AppTypography.link
            )
        }
    }
}

/** The goal-set celebration: its button goes on to the next step, its text link cancels. */
object GoalSetSuccessScreen {
    @Composable
    fun content(onNextStepSelect: () -> Unit, onCancelSelect: () -> Unit) =
        mainContent(onButtonClick = onNextStepSelect, onTextClick = onCancelSelect)
}
