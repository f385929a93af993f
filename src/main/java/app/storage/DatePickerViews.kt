/*
 * Gives the date picker dialog's and the form's views the names this package uses, each one a read
 * of an existing getter or binding field.
 */
package app.storage

import android.widget.EditText
import java.time.LocalDate
import si.garratia.impactwrap.oneplatform.ui.common.YearlyDatePicker
import ui.binding.DatePickerBinding
import ui.binding.FormBinding

/** The dialog's date picker. */
internal val DatePickerBinding.datePicker: YearlyDatePicker get() = picker

/** The picked date, or null (with the field marked) while it is incomplete or invalid. */
internal val YearlyDatePicker.selectedDate: LocalDate? get() = getSelectedDate()

/** The picker's first and last text fields, in the order of its layout. */
internal val FormBinding.firstInput: EditText get() = entryName
/**
 * Maps to entryText, as firstInput maps to entryName.
 */
internal val FormBinding.lastInput: EditText get() = entryText
