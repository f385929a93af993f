/*
 * Builds a fixed-height text input drawn over a white rounded rectangle, with
 * endCaretBasicTextField centred inside it. When required is true, it switches the default text
 * style and overlays an asterisk at the right edge. The background is painted with drawBehind
 * rather than a separate composable, so it sits under all of the Box's children.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
fun TextFieldInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    required: Boolean = false,
    textStyle: TextStyle = if (required) ThemeTypography.requiredInputText else ThemeTypography.inputText,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The height stays 48dp whatever singleLine and maxLines are set to.
    Box(
        modifier = modifier
            .height(48.dp)
            .withBackground(),
        contentAlignment = Alignment.TopStart
    ) {
        endCaretBasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            readOnly = readOnly
        )
        // Declared after the text field, so the asterisk is drawn on top of it at the same 16dp
        // end inset.
        if (required) {
            Text(
                text = "*",
                style = ThemeTypography.markerText.copy(
                    color = ThemeColors.textDark,
                    fontSize = 17.sp
                ),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
            )
        }
    }
}

/**
 * The 6dp radius is turned into pixels inside the draw scope, so it uses the current density, and
 * the fill is always white, whatever the theme.
 */
private fun Modifier.withBackground() =
    drawBehind {
        drawRoundRect(
            color = Color.White,
            cornerRadius = CornerRadius(6.dp.toPx(), 6.dp.toPx()),
            style = Fill
        )
    }
