/*
 * Wraps BasicTextField so that a String-based field keeps its own selection and composition. While
 * the outer text still matches, the remembered TextFieldValue is reused; when it does not, it is
 * replaced by one with the caret at the end. Every edit updates the stored value, but only real
 * text changes reach the caller. The two overloads forward renamed parameters to the full version.
 */
package app.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The text field of EndCaretTextFieldKt (which holds it in compiled form) as a plain composable: it
 * keeps its own selection, so a value set from outside starts with the caret after its last
 * character. The first change after (re)creation is dropped when it carries the current text, and
 * [onValueChange] hears only changes of the text, not moves of the selection.
 */
@Composable
fun endCaretBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        EndCaretBasicTextFieldComposables.EndCaretBasicTextFieldLambda,
) {
    // Remembered without a key, so it lives as long as the composable; only the first value sets
    // the initial end caret.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // The stored selection and composition stay while the text is unchanged; a new value from
    // outside puts the caret after its last character.
    val textFieldValue = if (value == textFieldValueState.text) textFieldValueState else TextFieldValue(value, TextRange(value.length))
    // Runs after each successful composition, so the stored state catches up with a value set from
    // outside without writing state during composition.
    SideEffect {
        // Text is not compared here. For example, if "ab" is stored with the caret at 1 and "abc"
        // comes from outside, the computed caret at 3 differs, so the new value is stored.
        if (textFieldValue.selection != textFieldValueState.selection ||
            textFieldValue.composition != textFieldValueState.composition
        ) {
            textFieldValueState = textFieldValue
        }
    }
    // Keyed on value, so it resets to each new outside value, and an edit that only repeats that
    // value counts as no change.
    var lastText by remember(value) { mutableStateOf(value) }
    // Held with rememberSaveable, so unlike the other state it is restored from saved instance
    // state.
    var firstChange by rememberSaveable { mutableStateOf(true) }
    BasicTextField(
        value = textFieldValue,
        onValueChange = onChange@{ newValue ->
            if (firstChange) {
                firstChange = false
                // The whole event is dropped, selection included, when its text equals the current
                // value; a first event that only moves the caret is therefore ignored.
                if (newValue.text == value) return@onChange
            }
            // Stored before notifying, so a caret move is kept even though the caller hears
            // nothing about it.
            textFieldValueState = newValue
            val textChanged = lastText != newValue.text
            lastText = newValue.text
            // Typing 7 after 12 reports 127; moving the caret reports nothing.
            if (textChanged) onValueChange(newValue.text)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = decorationBox,
    )
}

/** [endCaretBasicTextField] with the text named as the number field passes it. */
@Composable
fun endCaretBasicTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = endCaretBasicTextField(
    value = text,
    onValueChange = onValueChange,
    modifier = modifier,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
)

/** [endCaretBasicTextField] with the change callback named as the height boxes pass it. */
@Composable
fun endCaretBasicTextField(
    onValueChanged: (String) -> Unit,
    value: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = endCaretBasicTextField(
    value = value,
    onValueChange = onValueChanged,
    modifier = modifier,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
)
