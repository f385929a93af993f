package si.garratia.impactwrap.workout.data.model

import android.content.Context
import java.util.Locale

/**
 * A target amount as text, e.g. "12 reps" or "1.5 km" ([WorkoutTemplate.Unit.format]): [metric]
 * picks kilometres or miles, [shortForm] the short unit name, [repeat] adds the reps unit, and
 * [locale] formats the number (the speech engine's locale when spoken).
 */
fun formatUnit(
    type: WorkoutTemplate.Unit,
    value: Double,
    metric: Boolean = true,
    context: Context,
    shortForm: Boolean = true,
    repeat: Boolean = false,
    locale: Locale = Locale.getDefault(),
): String = type.format(value, metric, context, withUnit = repeat, fullUnitName = !shortForm, locale = locale)

/** The amount with its unit name ("12 reps", "850 m"), in the user's units. */
@JvmName("formatUnitInUserUnits")
fun formatUnit(unit: WorkoutTemplate.Unit, value: Double, isMetricUnits: Boolean, ctx: Context): String =
    unit.format(value, isMetricUnits, ctx)
