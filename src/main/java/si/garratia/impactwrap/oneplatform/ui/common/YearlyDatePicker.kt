/*
 * Lets the user enter a date through a year text field, a month spinner and a day text field, and
 * checks it when it is read. Selecting a month stores that month's day limit in maxDay and
 * installs a day input filter. Assigning maxDate installs a year filter. getSelectedDate checks
 * the year first, then the day, then the whole date against maxDate. On the first failure it sets
 * a field error or shows a dialog and returns null. setDate fills the three controls, setting the
 * month first.
 */
package si.garratia.impactwrap.oneplatform.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import calendar.daysPerMonth
import ui.binding.FormBinding
import app.ui.android.showOneButtonDialog
import filters.RangeInputFilter
import gym.GymSessionArrays
import gym.GymSessionStrings
import java.time.LocalDate
import app.resources2.DialogStringResources
import app.resources.refs.StyleRefIds

class YearlyDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), AdapterView.OnItemSelectedListener {

    private val minDate = LocalDate.of(1800, 1, 1)
    /**
     * The initializer does not run the setter, so the default value installs no year filter. Only
     * a later assignment does.
     */
    var maxDate = LocalDate.of(99999, 12, 31)
        set(value) {
            field = value
            // Limit the year input to the year of the max date
            binding.yearField.filters = arrayOf(RangeInputFilter(0.0, field.year))
        }

    /**
     * Stays 0 until a month is selected, and while it is 0 every day fails the check in
     * getSelectedDate.
     */
    private var maxDay = 0

    val binding: FormBinding = FormBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL

        // Day limits are applied once a month is selected
        ArrayAdapter(context, StyleRefIds.spinnerItem, resources.getStringArray(GymSessionArrays.months)).also { adapter ->
            binding.monthSpinner.adapter = adapter
            // Selection callbacks come to this picker and drive maxDay.
            binding.monthSpinner.onItemSelectedListener = this
        }
    }

    fun getSelectedDate(): LocalDate? {
        // Empty or non-numeric text throws NumberFormatException. The error goes on the field and
        // null is returned before any later check runs.
        val year: Int = try {
            binding.yearField.text.toString().toInt()
        } catch (e: NumberFormatException) {
            binding.yearField.error = context.getString(GymSessionStrings.invalidYear)
            return null
        }

        // With maxDate 2030-06-30, year 2031 fails here, while 2030 passes on to the full-date
        // check.
        if (year > maxDate.year || year < minDate.year) {
            binding.yearField.error = context.getString(GymSessionStrings.invalidYear)
            return null
        }

        // Spinner positions are 0-based and months are 1-based, so position 1 gives month 2.
        val month = binding.monthSpinner.selectedItemPosition + 1

        val day: Int = try {
            binding.dayField.text.toString().toInt()
        } catch (e: NumberFormatException) {
            binding.dayField.error = context.getString(GymSessionStrings.invalidDay)
            return null
        }

        // maxDay comes from a fixed table per month, so the day is also checked against the
        // length of the month in the entered year.
        if (day > maxDay || day > LocalDate.of(year, month, 1).lengthOfMonth()) {
            // Example: year 2023, month 2, day 30. lengthOfMonth gives 28, so the day is rejected.
            binding.dayField.error = context.getString(GymSessionStrings.invalidDay)
            return null
        }

        // The year, month and day have all been range-checked, so this date is valid.
        val selectedDate = LocalDate.of(year, month, day)

        // With maxDate 2030-06-30, the entry 2030-07-01 passes the year check but fails here, and
        // a dialog is shown instead of a field error.
        if (selectedDate > maxDate) {
            val dialogTitle = context.getString(DialogStringResources.alertTitle)
            val dialogMessage = context.getString(GymSessionStrings.dateAfterMax)
            showOneButtonDialog(
                context, dialogTitle, dialogMessage
            )
            return null
        }
        return selectedDate
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes daysPerMonth directly, so that table's order must match the months
        // array.
        maxDay = daysPerMonth[position]
        // Assigning a new array drops the old day limit. Input filters act only on new edits, so
        // text already in the field is not checked again.
        binding.dayField.filters = arrayOf(RangeInputFilter(1.0, maxDay))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    fun setDate(date: LocalDate) {
        // The month and its day limit are set before the day, so the day value is not cut by the
        // old month's limit.
        binding.monthSpinner.setSelection(date.monthValue - 1)
        // Called directly because the spinner's callback from setSelection may not arrive before
        // setText. This way maxDay and the day filter are updated first.
        onItemSelected(null, null, date.monthValue - 1, 0)
        binding.dayField.setText(date.dayOfMonth.toString())
        binding.yearField.setText(date.year.toString())
    }
}
