package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** The numbers of one finished workout ("summary" in the workout history). */
@JsonClass(generateAdapter = true)
data class WorkoutBasicData(
    val duration: Double,
    val rank: Int?,
    val impactScore: Int?,
    val averageImpactScore: Int?,
    val impacts: Int?,
    val stations: Int?,
    val rounds: Int?,
    val stationRest: Int?,
    val stationDuration: Int?,
    val circuitRepetition: Int?,
    val averageHeartRate: Double?,
    val maxHeartRate: Double?,
    val caloriesBurned: Double?,
    val bagNumber: Int?,
    // Totals of strength and circuit workouts; the boxing backend leaves them out, but for its
    // workouts the repetitions are the punches ([impacts]).
    val totalRepetitions: Int? = impacts,
    val exercises: Int? = null,
    val distance: Double? = null,
    val averageWeight: Double? = null,
    val maxWeight: Double? = null,
    val streak: Int? = null,
    val averageDuration: Int? = null,
    val tonnes: Double? = null,
) {
    /** The number of rounds ([rounds]). */
    val totalRounds: Int? get() = rounds
}
