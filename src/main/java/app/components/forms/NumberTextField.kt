/*
 * Shows a nullable number in an end-aligned decimal text field followed by a unit label. Every
 * edit is reported to the caller as a parsed value plus an out-of-range flag. The text is rebuilt
 * from value through format on each composition, so an edit appears only once the caller passes
 * the parsed value back.
 */
package app.components.forms

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.components.endCaretBasicTextField

@Composable
fun NumberTextField(
    value: Double?,
    unit: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    minValue: Double = Double.MIN_VALUE,
    maxValue: Double = Double.MAX_VALUE,
    parse: (String) -> Double? = TextToNumber::parse,
    format: (Double?) -> String = NumberToText::format,
    onUpdate: (Double?, Boolean) -> Unit
) {
    var isError by remember { mutableStateOf(false) }
    val startWithError = value != null && (value < minValue || value > maxValue)
    // Keyed on value, so it reruns for each new value and reports an out-of-range one as an error
    // without any edit.
    LaunchedEffect(value) {
        if (startWithError) {
            onUpdate(value, true)
        }
    }
    val text = format(value)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        // Each edit is parsed and range-checked. With maxValue 1000, "1200" reports (1200.0,
        // true), while empty or unparseable text parses to null and reports (null, false).
        endCaretBasicTextField(
            text = text,
            onValueChange = { newText ->
                val floatValue = parse(newText)
                val error = floatValue != null && (floatValue < minValue || floatValue > maxValue)
                onUpdate(floatValue, error)
            },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged {
                    isError = it.isFocused
                },
            // An out-of-range starting value is shown in the error colour
            textStyle = textStyle.copy(textAlign = TextAlign.End).let {
                if (startWithError) it.copy(color = Color.Red) else it
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        // The unit shows while the field is focused or holds a value, so an empty field without
        // focus shows no unit.
        if (isError || value != null) {
            Text(
                text = unit,
                modifier = Modifier.padding(start = with(LocalDensity.current) { 2.sp.toDp() }),
                style = textStyle,
            )
        }
    }
}
