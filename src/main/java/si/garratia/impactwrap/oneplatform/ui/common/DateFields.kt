/*
 * Names FormBinding's generic entry views as the date picker's fields; visible only within this
 * module.
 */
package si.garratia.impactwrap.oneplatform.ui.common

import android.widget.EditText
import android.widget.Spinner
import ui.binding.FormBinding

/** The fields of the yearly date picker: day, month and year. */
internal val FormBinding.dayField: EditText get() = entryName
/**
 * The month is picked from a Spinner, unlike the typed day and year.
 */
internal val FormBinding.monthSpinner: Spinner get() = entrySpinner
internal val FormBinding.yearField: EditText get() = entryText
