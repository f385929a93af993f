/*
 * Lays out the invite content as a green, full-width, padded column. From top to bottom it shows a
 * close button at the right, a centered title, a success image, a centered description and the
 * set-goal button. Callers supply both actions. Only showMainContent is public, and it forwards to
 * the private builder. The icon and label content come from InviteScreenLambdas.
 */
package invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.ImpactWrapButton
import invitation.InviteScreenLambdas.buttonLabelLambda
import invitation.InviteScreenLambdas.closeIconLambda
import resources.SuccessDrawables
import resources.SuccessStrings
import theme.AppColors as ThemeColors
import theme.ThemeTypography as Typography

@Composable
private fun buildMainContent(onBack: () -> Unit, onSetGoal: () -> Unit) {
    Column(
        modifier = Modifier
            .background(color = ThemeColors.successGreen)
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(End) overrides the column's centered alignment for this child only, so the close
        // button sits at the right edge.
        IconButton(
            modifier = Modifier.align(Alignment.End),
            onClick = onBack,
            content = closeIconLambda
        )

        // This 24 dp horizontal padding adds to the column's own 24 dp, so the title is inset 48
        // dp from each side of the green background.
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = stringResource(SuccessStrings.title),
            style = Typography.title,
            textAlign = TextAlign.Center
        )

        Image(
            painter = painterResource(SuccessDrawables.commitSuccess),
            contentDescription = "Commit success image",
        )

        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = stringResource(SuccessStrings.description),
            textAlign = TextAlign.Center,
            style = Typography.body
        )


        // The height is fixed at 48 dp. onSetGoal runs on click.
        ImpactWrapButton(
            modifier = Modifier.height(48.dp),
            onClick = onSetGoal,
            content = buttonLabelLambda
        )
    }
}

/**
 * Public entry point, used by both InviteToSetGoalScreen and SuccessContentLambda.
 */
@Composable
fun showMainContent(onBack: () -> Unit, onSetGoal: () -> Unit) {
    buildMainContent(onBack, onSetGoal)
}
