/*
 * Pairs a user's initial profile values with edited ones and derives two flags from them when the
 * object is built, so each copy with new edits gets fresh flags. Heights of 170.4 and 169.6 count
 * as unchanged, while a null height against any number counts as changed.
 */
package app.home

import java.time.LocalDate
import kotlin.math.roundToInt

data class UpdatingUser(
    val firstNameInitial: String? = null,
    val lastNameInitial: String? = null,
    val screenNameInitial: String? = null,
    val weightKgInitial: Double? = null,
    val heightCentimetersInitial: Double? = null,
    val metricInitial: Boolean = false,
    val birthDateInitial: LocalDate? = null,
    val isMaleInitial: Boolean? = null,
    val hideScoreInitial: Boolean = false,

    val firstNameEdit: String? = null,
    val lastNameEdit: String? = null,
    val screenNameEdit: String? = null,
    val weightKgEdit: Double? = null,
    val weightKgEditValid: Boolean = true,
    val heightCentimetersEdit: Double? = null,
    val heightCentimetersEditValid: Boolean = true,
    val metricEdit: Boolean = false,
    val birthDateEdit: LocalDate? = null,
    val isMaleEdit: Boolean? = null,
    val hideScoreEdit: Boolean = false,
) {
    // Heights are compared after rounding to whole centimetres.
    val isChanged: Boolean =
        firstNameInitial != firstNameEdit
                || lastNameInitial != lastNameEdit
                || screenNameInitial != screenNameEdit
                || weightKgInitial != weightKgEdit
                || heightCentimetersInitial?.roundToInt() != heightCentimetersEdit?.roundToInt()
                || metricInitial != metricEdit
                || birthDateInitial != birthDateEdit
                || isMaleInitial != isMaleEdit
                || hideScoreInitial != hideScoreEdit

    /**
     * True only when all three names are present and non-blank and both numeric validity flags,
     * which callers set, are true. A null name makes the let result null, and comparing that with
     * true gives false.
     */
    val isEditValid: Boolean =
        firstNameEdit?.let {
            !it.isBlank()
        } == true
                && lastNameEdit?.let {
            !it.isBlank()
        } == true &&
                screenNameEdit?.let {
                    !it.isBlank()
                } == true
                && weightKgEditValid
                && heightCentimetersEditValid

}
