/*
 * Provides a height input that shows one metric number field or two imperial boxes for feet and
 * inches, and reports a height in centimetres plus an unusual flag to the caller. In imperial mode
 * the typed feet and inches text is kept in saveable state with the last centimetre value built
 * from it. Each keystroke rebuilds that state, converts it and calls back. A new incoming height
 * replaces the text only when it differs from the stored centimetres.
 */
package app.components.forms

import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.components.endCaretBasicTextField
import app.units.FeetInches
import app.units.FeetInchesConverter
import app.util.isDifferent
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

@Composable
fun HeightEntry(
    metricUnits: Boolean,
    heightCm: Double?,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    limitToNormalRange: Boolean = true,
    onUpdate: (cm: Double?, unusual: Boolean) -> Unit,
) {
    // Metric mode hands the value, bounds and callback straight to NumberTextField; imperial mode
    // applies the same 60 to 280 cm rule itself.
    if (metricUnits) {
        NumberTextField(
            value = heightCm,
            placeholder = stringResource(R.string.a_height),
            modifier = modifier,
            textStyle = textStyle,
            minValue = if (limitToNormalRange) 60.0 else Double.MIN_VALUE,
            maxValue = 280.0,
            onValueChanged = onUpdate,
        )
    } else {
        ImperialEntryBoxes(heightCm, textStyle, limitToNormalRange, modifier, onUpdate)
    }
}

@Composable
private fun ImperialEntryBoxes(
    heightCm: Double?,
    textStyle: TextStyle,
    limitToNormalRange: Boolean,
    modifier: Modifier = Modifier,
    onHeightChanged: (cm: Double?, unusual: Boolean) -> Unit
) {
    // rememberSaveable keeps partly typed text, such as feet "5" with empty inches, across
    // configuration changes.
    val state = rememberSaveable {
        mutableStateOf(heightCm.toFeetInches())
    }
    val isFocused = remember {
        mutableStateOf(false)
    }
    // A height is unusual above 280 cm, or below 60 cm only while limitToNormalRange is true: 50
    // cm is unusual with the limit and accepted without it.
    val unusual = state.value.lastCm?.let {
        (it < 60.0 && limitToNormalRange) || it > 280.0
    } ?: false
    // The unit labels appear once a height exists or the row reports focus, so an empty, unfocused
    // entry shows bare boxes.
    val labelVisible = heightCm != null || isFocused.value
    // Converting 2.sp to dp makes the gap before each label scale with the font.
    val labelSpace = LocalDensity.current.run { 2.sp.toDp() }
    // lastCm matches the caller's value when it echoes a height this entry just reported, so the
    // text is left as typed. Only a value that isDifferent reports as changed is reformatted.
    if (isDifferent(heightCm, state.value.lastCm)) {
        state.value = heightCm.toFeetInches()
    }
    // Keyed on state, the limit and the callback so the handler is rebuilt whenever any of them
    // changes.
    val onFeetChanged: (String) -> Unit = remember(state, limitToNormalRange, onHeightChanged) {
        { newFeetText ->
            state.value = build(state.value, newFeetText, state.value.inches)
            // The unusual test is repeated here because the unusual value computed above belongs
            // to the previous composition.
            val cm = state.value.lastCm
            onHeightChanged(cm, cm?.let { (it < 60.0 && limitToNormalRange) || it > 280.0 } ?: false)
        }
    }
    val onInchesChanged: (String) -> Unit = remember(state, limitToNormalRange, onHeightChanged) {
        { newInchesText ->
            state.value = build(state.value, state.value.feet, newInchesText)
            val cm = state.value.lastCm
            onHeightChanged(cm, cm?.let { (it < 60.0 && limitToNormalRange) || it > 280.0 } ?: false)
        }
    }
    Row(
        modifier = modifier.onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Red text marks an unusual height in both boxes.
        val colorModifiedTextStyle = if (unusual) {
            textStyle.copy(color = Color.Red)
        } else {
            textStyle
        }
        // The feet box takes the row's remaining width through weight.
        ImperialHeightBox(
            value = state.value.feet,
            label = stringResource(R.string.a_unit_feet),
            textStyle = colorModifiedTextStyle,
            labelVisible = labelVisible,
            labelSpace = labelSpace,
            modifier = Modifier.weight(1f),
            imeAction = ImeAction.Next,
            onValueChanged = onFeetChanged,
        )
        // The inches box is sized to its intrinsic minimum width, never under 2 dp.
        ImperialHeightBox(
            value = state.value.inches,
            label = stringResource(R.string.a_unit_inches),
            textStyle = colorModifiedTextStyle,
            labelVisible = labelVisible,
            labelSpace = labelSpace,
            modifier = Modifier
                .widthIn(min = 2.dp)
                .width(IntrinsicSize.Min),
            onValueChanged = onInchesChanged,
        )
    }
}

@Composable
private fun ImperialHeightBox(
    value: String,
    label: String,
    textStyle: TextStyle,
    labelVisible: Boolean,
    labelSpace: Dp,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Next,
    onValueChanged: (String) -> Unit,
) {
    // Text is right-aligned and a number keyboard is requested.
    endCaretBasicTextField(
        value = value,
        onValueChanged = onValueChanged,
        modifier = modifier,
        textStyle = textStyle.copy(
            textAlign = TextAlign.End
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = imeAction,
        )
    )
    if (labelVisible) {
        Text(
            text = label,
            style = textStyle,
            modifier = Modifier.padding(start = labelSpace, end = 8.dp),
        )
    }
}

// State model

@Parcelize
private data class ImperialHeightEntryState(
    val lastCm: Double?,
    val feet: String,
    val inches: String,
) : Parcelable

/**
 * Keeps the raw strings even when they don't parse. A missing part counts as zero, so "6" feet
 * with blank inches gives FeetInches(6.0, 0.0). lastCm is null only when neither part parses.
 */
private fun build(
    previousState: ImperialHeightEntryState,
    newFeet: String,
    newInches: String,
): ImperialHeightEntryState {
    val ft = newFeet.toDoubleOrNull()
    val `in` = newInches.toDoubleOrNull()
    val cm = if (ft != null || `in` != null) {
        FeetInches(ft ?: 0.0, `in` ?: 0.0).toCentimeters()
    } else {
        null
    }
    return previousState.copy(lastCm = cm, feet = newFeet, inches = newInches)
}

/**
 * Rounds feet and inches separately to whole numbers. A null height gives empty strings and a null
 * lastCm.
 */
private fun Double?.toFeetInches(): ImperialHeightEntryState {
    val feetInches = this?.let { FeetInchesConverter.fromCentimeters(it) }
    return ImperialHeightEntryState(
        lastCm = this,
        feet = feetInches?.feet?.roundToInt()?.toString() ?: "",
        inches = feetInches?.inches?.roundToInt()?.toString() ?: "",
    )
}
