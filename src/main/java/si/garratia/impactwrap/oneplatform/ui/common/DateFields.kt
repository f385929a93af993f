package si.garratia.impactwrap.oneplatform.ui.common

import android.widget.EditText
import android.widget.Spinner
import ui.binding.FormBinding

/** The fields of the yearly date picker: day, month and year. */
internal val FormBinding.nameField: EditText get() = entryName
internal val FormBinding.categorySpinner: Spinner get() = entrySpinner
internal val FormBinding.noteField: EditText get() = entryText
