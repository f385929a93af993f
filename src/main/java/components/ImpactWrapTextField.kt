/*
 * Wraps TextFieldInput, adding an error outline and passing the keyboard options and actions
 * through.
 */
package components

import androidx.compose.foundation.border
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.TextFieldInput
import theme.AppColors

/** The app's text field; [isError] outlines it in the error colour. */
@Composable
fun ImpactWrapTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // The 1 dp border comes after the caller's modifier, so it is drawn inside any padding or size
    // the caller set. Without isError the modifier passes through unchanged.
    TextFieldInput(
        value,
        onValueChange,
        if (isError) modifier.border(1.dp, AppColors.errorRed) else modifier,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}
