/*
 * Names the views of the number picker dialog and the duration picker dialog.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.create

import android.widget.NumberPicker
import android.widget.TextView
import ui.binding.NumberPickerPairBinding
import ui.binding.PickerRowBinding

/** The picker of a number dialog, and the unit shown beside it. */
internal val PickerRowBinding.numberPicker: NumberPicker get() = picker
/**
 * The unit text sits beside the picker and is set separately from the picker's value.
 */
internal val PickerRowBinding.pickerUnit: TextView get() = unitText

/** The two pickers of a duration dialog: minutes, then seconds. */
internal val NumberPickerPairBinding.minutesPicker: NumberPicker get() = firstPicker
/**
 * A duration is split across the two pickers, so 95 seconds shows as 1 and 35, and the caller
 * rebuilds it as minutes × 60 + seconds.
 */
internal val NumberPickerPairBinding.secondsPicker: NumberPicker get() = secondPicker
