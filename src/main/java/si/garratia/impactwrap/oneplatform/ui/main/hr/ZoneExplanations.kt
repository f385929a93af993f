/*
 * Reads a workout's heart-rate zones as level, colour and percent bounds, and builds the
 * explanation rows from them. color() returns a hex string while ZoneExplanation takes a
 * @ColorInt, so the caller must parse the colour between the two.
 */
package si.garratia.impactwrap.oneplatform.ui.main.hr

import androidx.annotation.ColorInt
import heartrate.ZoneExplanation
import si.garratia.impactwrap.workout.data.model.HeartRateData
import si.garratia.impactwrap.workout.data.model.HeartRateZone

/** The heart-rate zones of a workout, if it has any. */
internal fun HeartRateData.zones(): List<HeartRateZone>? = zones

/** The zone's level: zone 1 is the lowest. */
internal fun HeartRateZone.sortOrder(): Int = zoneLevel

/** The zone's colour, as "#RRGGBB". */
internal fun HeartRateZone.color(): String = hexColor

/** The zone's bounds, in percent of the maximum heart rate. */
internal fun HeartRateZone.lowerBound(): Int = min
/**
 * Both bounds are whole percents, for example 60 and 70 for a zone from 60 % to 70 % of the
 * maximum heart rate.
 */
internal fun HeartRateZone.upperBound(): Int = max

/** The explanation row of one zone: its [title], colour, [description] and bounds in percent. */
internal fun ZoneExplanation(
    title: String,
    @ColorInt color: Int,
    description: String,
    lowerBound: Int,
    upperBound: Int,
): ZoneExplanation = ZoneExplanation(
    name = title,
    color = color,
    levelName = description,
    minPercentage = lowerBound,
    maxPercentage = upperBound,
)
