/*
 * Models a workout template parsed from JSON, with its rounds held as one root Segment whose
 * nested exercises form a tree. Intro media and the template id are exposed through the
 * ParentWorkoutTemplate overrides. getEditableSegments turns that tree into a list of
 * WorkoutCreationRound, but only for two shapes: an unnamed wrapper or a single childless
 * exercise. The nested enums give the JSON spellings used for units, exercise kinds and segment
 * types.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import workout.segment.toCreationRound

@JsonClass(generateAdapter = true)
data class WorkoutTemplate(
        override val id: String?,
        val introMedia: List<Media>?,
        override val name: String,
        val workoutTemplateId: String?,
        @Transient override val type: WorkoutType = WorkoutType.FLEXIBLE,
        @ConvertFromSegmentList @Json(name = "rounds") val segment: Segment,
        val countdown: Int = 0,
        override val mobileRender: MobileRender? = null,
) : ParentWorkoutTemplate {
    /**
     * mediaList is the same list as introMedia, and media is its first entry, or null when that
     * list is null or empty.
     */
    override val mediaList
        get() = introMedia
    override val description: String?
        get() = workoutTemplateId
    override val media
        get() = mediaList?.firstOrNull()

    /**
     * Flattens this workout template into the list of segments that the user can edit.
     * Flexible workouts can not be edited.
     */
    fun getEditableSegments(): List<WorkoutCreationRound> {
        return when {
            // This test runs first, so an unnamed EXERCISE with no children yields an empty list
            // rather than one round; an unnamed root with three exercises yields three rounds.
            segment.name.isEmpty() -> {
                segment.exercises.map(Segment::toCreationRound)
            }
            // A named root reaches this branch, and it becomes one round only if it is itself an
            // EXERCISE with no nested exercises.
            segment.type == SegmentType.EXERCISE && segment.exercises.isEmpty() -> {
                listOf(segment.toCreationRound())
            }
            else -> {
                // error throws IllegalStateException, so callers must only ask for editable
                // segments on templates of the two shapes above.
                error("Flexible workouts can not be edited!")
            }
        }
    }

    /**
     * Each segment built without an explicit id gets a fresh random UUID, so two segments with
     * identical data are still unequal.
     */
    @JsonClass(generateAdapter = true)
    data class Segment(
            val id: String = UUID.randomUUID().toString(),
            val name: String,
            val type: SegmentType = SegmentType.EXERCISE,
            val targetValues: List<Double>? = null,
            val actualValues: List<Double>? = null,
            val unit: Unit = Unit.REPS,
            val exercises: List<Segment> = listOf(),
            val kind: ExerciseKind? = null,
            val backgroundMedia: BackgroundMedia? = null,
            val media: List<BackgroundMedia> = listOfNotNull(backgroundMedia),
            val duration: Int = 0,
            val repeat: Int = 1,
            val rest: Int = 0,
            val trackPoints: Boolean = false,
            val instructions: String? = null,
            val loopMedia: Boolean = false,
            val transparentSet: Boolean = false,
            @Transient val parent: Segment? = null,
    )

    @JsonClass(generateAdapter = true)
    data class MobileRender(val hideExercises: Boolean? = null)

    @JsonClass(generateAdapter = false)
    enum class Unit(val fitValue: Int) {
        @Json(name = "meter")
        METER(1),
        @Json(name = "reps")
        REPS(0)
    }

    @JsonClass(generateAdapter = false)
    enum class ExerciseKind(val jsonName: String) {
        @Json(name = "amrap")
        AMRAP("amrap"),
        @Json(name = "tabata")
        TABATA("tabata"),
        @Json(name = "rft")
        RFT("rft"),
        @Json(name = "emom")
        EMOM("emom"),
        @Json(name = "bags")
        BAGS("bags")
    }

    @JsonClass(generateAdapter = false)
    enum class SegmentType {
        @Json(name = "set")
        SET,
        @Json(name = "exercise")
        EXERCISE,
        @Json(name = "circuit")
        CIRCUIT,
        @Json(name = "station")
        STATION,
        @Json(name = "rest")
        REST
    }
}
