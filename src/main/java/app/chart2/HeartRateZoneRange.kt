package app.chart2

/**
 * One heart rate zone as the workout heart rate chart shows it: its color, the heart rate band it
 * covers on the chart (bpm), the seconds spent in it and its share of the workout in percent.
 */
data class HeartRateZoneRange(
    val color: Int,
    val minHrValue: Float,
    val maxHrValue: Float,
    val timeInZone: Int,
    val anchorPercent: Int,
)
