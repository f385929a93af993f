package login

import ui.binding.EditTextBinding
import ui.binding.SearchBarBinding2

/** [bindFocusValidation] for [field]. */
fun bindFocusValidation(field: EditTextBinding) = field.bindFocusValidation()

/** [bindPasswordToggle] for [field]. */
fun bindPasswordToggle(field: SearchBarBinding2) = field.bindPasswordToggle()
