/*
 * Picks the number field setup for the chosen weight unit. The value is held in kilograms in both
 * modes. In kilogram mode it is shown and parsed as is, while pound mode converts for display and
 * converts typed pounds back before onUpdate.
 */
package app.components.forms

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import resources.UnitStrings

@Composable
fun WeightEntry(
    isKg: Boolean,
    value: Double?,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    onUpdate: (Double?, Boolean) -> Unit,
) {
    if (isKg) {
        NumberTextField(
            value = value,
            maxValue = 1000.toDouble(),
            unit = stringResource(UnitStrings.kilograms),
            onUpdate = onUpdate,
            modifier = modifier,
            textStyle = textStyle,
        )
    } else {
        // Parsing converts to kilograms before the range check, so the 1000 limit applies to
        // kilograms here too.
        NumberTextField(
            value = value,
            maxValue = 1000.toDouble(),
            unit = stringResource(UnitStrings.pounds),
            onUpdate = onUpdate,
            parse = WeightParser::parse,
            format = WeightFormatter::format,
            modifier = modifier,
            textStyle = textStyle,
        )
    }
}
