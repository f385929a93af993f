/*
 * Models legacy workout templates decoded with Moshi-generated adapters, with one data class for
 * each workout kind behind a sealed interface. Each variant fixes its WorkoutType, returns
 * workoutTemplateId as its description and returns introMedia as its mediaList. Each variant also
 * presents its own structure as a flat list of NewInterval. Classic and unknown workouts store
 * that list directly, open and IW workouts convert each LegacyRound, and circuit workouts expand
 * their stations once per repetition. The derived lists are getters, so they are rebuilt on every
 * read rather than cached.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because the interface is sealed, a when over these five variants can be exhaustive without an
 * else branch.
 */
sealed interface LegacyWorkoutTemplate : ParentWorkoutTemplate {

    /**
     * Consumers read this flat list whatever the source shape is, so each variant must supply it
     * either as stored data or by conversion.
     */
    val intervals: List<NewInterval>

    @JsonClass(generateAdapter = true)
    data class ClassicWorkout(
        override val id: String?,
        val workoutTemplateId: String?,
        override val name: String,
        val updateDate: String,
        override val intervals: List<NewInterval>,
        val introMedia: List<Media>?,
        override val mobileRender: WorkoutTemplate.MobileRender?
    ) : LegacyWorkoutTemplate {
        // The type is a body property and not a constructor parameter, so it is not part of the
        // data class's equals, hashCode, copy or toString.
        override val type: WorkoutType = WorkoutType.CLASSIC
        // The description is backed by workoutTemplateId, so it is null whenever that id is null.
        override val description: String?
            get() = workoutTemplateId
        override val mediaList: List<Media>?
            get() = introMedia
    }

    @JsonClass(generateAdapter = true)
    data class OpenWorkout(
        override val id: String?,
        val workoutTemplateId: String?,
        override val name: String,
        val rounds: List<LegacyRound>,
        val introMedia: List<Media>?,
        override val mobileRender: WorkoutTemplate.MobileRender?
    ) : LegacyWorkoutTemplate {
        override val type: WorkoutType = WorkoutType.OPEN
        override val description: String?
            get() = workoutTemplateId
        /**
         * Each round maps to exactly one interval, in the same order. Only rest, duration, name
         * and repeat are copied, and every other NewInterval field keeps its default value.
         */
        override val intervals: List<NewInterval>
            get() = rounds.map {
                NewInterval(
                    roundRestTime = it.rest,
                    roundTime = it.duration,
                    name = it.name,
                    rounds = it.repeat
                )
            }
        override val mediaList: List<Media>?
            get() = introMedia
    }

    @JsonClass(generateAdapter = true)
    data class IWWorkout(
        override val id: String?,
        val workoutTemplateId: String?,
        override val name: String,
        val introMedia: List<Media>?,
        val countdown: Int?,
        val rounds: List<LegacyRound>,
        val updateDate: String?,
        override val mobileRender: WorkoutTemplate.MobileRender?
    ) : LegacyWorkoutTemplate {
        override val type: WorkoutType = WorkoutType.IW_WORKOUT
        override val description: String?
            get() = workoutTemplateId
        override val mediaList: List<Media>?
            get() = introMedia

        /**
         * Each legacy round becomes one interval. It is typed "BOXING" only when trackPoints is
         * explicitly true, so null counts as "OTHER". A null loopMedia becomes false, and only the
         * first media item is kept as the background.
         */
        override val intervals: List<NewInterval>
            get() = rounds.map {
                NewInterval(
                    roundRestTime = it.rest,
                    roundTime = it.duration,
                    name = it.name,
                    rounds = it.repeat,
                    type = if (it.trackPoints == true) "BOXING" else "OTHER",
                    loopMedia = it.loopMedia ?: false,
                    instructions = it.instructions,
                    media = it.media?.firstOrNull()
                )
            }
    }

    @JsonClass(generateAdapter = true)
    data class CircuitWorkout(
        override val id: String?,
        val workoutTemplateId: String?,
        override val name: String,
        val introMedia: List<Media>?,
        val countdown: Int?,
        val circuitRepetition: Int,
        val stationDuration: Int,
        val stationRest: Int,
        val stations: List<Station>,
        @Json(name = "rounds") @ConvertFromSegmentList val segment: WorkoutTemplate.Segment?,
        override val mobileRender: WorkoutTemplate.MobileRender?
    ) : LegacyWorkoutTemplate {
        override val type: WorkoutType = WorkoutType.CIRCUIT_WORKOUT
        override val description: String?
            get() = workoutTemplateId
        override val mediaList: List<Media>?
            get() = introMedia

        /**
         * Stations are emitted in order, once per pass, and each gets rounds = 1 with the shared
         * station duration and rest. For example, circuitRepetition 2 with stations A and B gives
         * A, B, A, B. A repetition of zero or less gives an empty list.
         */
        override val intervals: List<NewInterval>
            get() {
                // A new list is allocated on each access, so callers that read this property
                // repeatedly pay for the expansion each time.
                val result = ArrayList<NewInterval>()
                repeat(circuitRepetition) {
                    stations.forEach { station ->
                        result.add(
                            NewInterval(
                                roundRestTime = stationRest,
                                roundTime = stationDuration,
                                name = station.name,
                                rounds = 1,
                                type = station.type
                            )
                        )
                    }
                }
                return result
            }
    }

    /**
     * This is the fallback variant, and it keeps its intervals exactly as decoded, the same way
     * ClassicWorkout does.
     */
    @JsonClass(generateAdapter = true)
    data class UnknownWorkout(
        override val id: String?,
        val workoutTemplateId: String?,
        override val intervals: List<NewInterval>,
        override val name: String,
        val introMedia: List<Media>?,
        override val mobileRender: WorkoutTemplate.MobileRender?
    ) : LegacyWorkoutTemplate {
        override val type: WorkoutType = WorkoutType.UNKNOWN
        override val description: String?
            get() = workoutTemplateId
        override val mediaList: List<Media>?
            get() = introMedia
    }
}
