package app.components.forms

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [HeightEntry] in a text field's [colors] (their text colour). */
@Composable
fun HeightEntry(
    metric: Boolean,
    valueCentimeters: Double?,
    modifier: Modifier = Modifier,
    colors: TextFieldColors,
    limitToNormalRange: Boolean = true,
    onUpdate: (cm: Double?, unusual: Boolean) -> Unit,
) = HeightEntry(
    metricUnits = metric,
    heightCm = valueCentimeters,
    modifier = modifier,
    textStyle = LocalTextStyle.current.copy(color = colors.textColor(enabled = true).value),
    limitToNormalRange = limitToNormalRange,
    onUpdate = onUpdate,
)

/** [WeightEntry] in a text field's [colors] (their text colour). */
@Composable
fun WeightEntry(
    metric: Boolean,
    valueKg: Double?,
    modifier: Modifier = Modifier,
    colors: TextFieldColors,
    onUpdate: (Double?, Boolean) -> Unit,
) = WeightEntry(
    isKg = metric,
    value = valueKg,
    modifier = modifier,
    textStyle = LocalTextStyle.current.copy(color = colors.textColor(enabled = true).value),
    onUpdate = onUpdate,
)
