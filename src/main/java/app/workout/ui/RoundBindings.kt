/*
 * Renames the round row's binding views for the rounds adapter and adds updateAt for replacing one
 * list element in place. leftIcon, rightIcon and closeIcon are included layouts of one binding
 * type, so each exposes its own valueInput and title.
 */
package app.workout.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import ui.binding.InputFieldBinding
import ui.binding.InputFormBinding
import ui.binding.SearchBarBinding

// The round row (search_bar layout) under the names the rounds adapter uses; each maps to the view
// of the same id in the binding (divider_id, input_field_id, left_icon_id, right_icon_id,
// close_icon_id).
internal val SearchBarBinding.divider: View get() = dividerView
internal val SearchBarBinding.inputField: InputFieldBinding get() = searchInputInclude
internal val SearchBarBinding.leftIcon: InputFormBinding get() = leftIconInclude
internal val SearchBarBinding.rightIcon: InputFormBinding get() = rightIconInclude
internal val SearchBarBinding.closeIcon: InputFormBinding get() = rightClearIconInclude

internal val InputFieldBinding.editText: EditText get() = inputEditText
/** The required-field marker beside the round name, the field's label view. */
internal val InputFieldBinding.errorStar: TextView get() = labelTextView

internal val InputFormBinding.valueInput: EditText get() = inputField
internal val InputFormBinding.title: TextView get() = hintText

/** Replaces the element at [index] with the result of [transform] applied to it. */
internal fun <T> MutableList<T>.updateAt(index: Int, transform: (T) -> T) {
    // An index outside 0 until size throws IndexOutOfBoundsException before transform runs. For
    // example, updateAt(1) { it + 1 } on [5, 6] leaves [5, 7].
    this[index] = transform(this[index])
}
