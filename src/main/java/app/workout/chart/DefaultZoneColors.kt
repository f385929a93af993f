package app.workout.chart

/**
 * Fallback colors (color resource ids) of heart rate zones 1 to 5, used when a zone's own hex color
 * cannot be parsed: grey, blue, green, orange, red.
 */
internal val defaultZoneColors: List<Int> = listOf(
    android.R.color.darker_gray,
    android.R.color.holo_blue_light,
    android.R.color.holo_green_light,
    android.R.color.holo_orange_light,
    android.R.color.holo_red_light,
)
