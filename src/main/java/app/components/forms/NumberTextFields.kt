package app.components.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * [NumberTextField] as the height entry calls it: [placeholder] is the unit label shown after the
 * number, and [onValueChanged] gets each edit with its out-of-range flag.
 */
@Composable
fun NumberTextField(
    value: Double?,
    placeholder: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    minValue: Double = Double.MIN_VALUE,
    maxValue: Double = Double.MAX_VALUE,
    onValueChanged: (Double?, Boolean) -> Unit,
) = NumberTextField(
    value = value,
    unit = placeholder,
    modifier = modifier,
    textStyle = textStyle,
    minValue = minValue,
    maxValue = maxValue,
    onUpdate = onValueChanged,
)
