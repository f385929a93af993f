/*
 * Models home feed entries as a sealed set of Moshi-serializable variants, each holding its own
 * fields plus a private constant naming its FeedItemType, so consumers can branch exhaustively
 * with `when`. Pack also turns its nested workouts into Workout items, filling missing text with
 * empty strings and missing lists with empty lists.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass
import feed.FeedItemType
import si.garratia.impactwrap.workout.data.model.WorkoutAdditionalProperties
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryAdditionalProperties

@JsonClass(generateAdapter = true)
sealed interface HomeFeedItem {
    @JsonClass(generateAdapter = true)
    data class WorkoutHistory(
        val title: String,
        val subtitle: String,
        val additionalProperties: WorkoutHistoryAdditionalProperties
    ) : HomeFeedItem {
        /**
         * Declared in the body rather than the constructor, so the data class's equals, hashCode,
         * toString and copy ignore it; every instance holds the same constant.
         */
        private val type = FeedItemType.WORKOUT_HISTORY
    }

    /**
     * The last three fields default to null, so builders such as Pack.toWorkouts can leave
     * customRender out.
     */
    @JsonClass(generateAdapter = true)
    data class Workout(
        val title: String,
        val subtitle: String,
        val workoutId: String,
        val media: List<Media>,
        val introMedia: List<Media>?,
        val verticalMedia: List<Media>,
        val tags: List<FeedTag>,
        val additionalProperties: WorkoutAdditionalProperties,
        val completion: PackCompletion? = null,
        val completedWorkoutsCount: Int? = null,
        val customRender: CustomRender? = null,
    ) : HomeFeedItem {
        private val type = FeedItemType.WORKOUT
    }

    /**
     * Only workoutPackId and the three ownership flags are non-null; every other field may be
     * absent.
     */
    @JsonClass(generateAdapter = true)
    data class Pack(
        val workoutPackId: String,
        val title: String?,
        val subtitle: String?,
        val media: List<Media>?,
        val introMedia: List<Media>?,
        val sku: List<PackSku>?,
        val tags: List<FeedTag>?,
        val additionalProperties: PackAdditionalProperties?,
        val isFree: Boolean,
        val isBought: Boolean,
        val isEnrolled: Boolean,
        val price: String?,
    ) : HomeFeedItem {
        // Converts the pack's workouts into feed workout items; null when the pack has no workout list.
        fun toWorkouts(): List<Workout>? {
            // Also yields null when additionalProperties itself is null. For a workout whose
            // title, workoutId and durationSeconds are all null, the result has title "",
            // workoutId "" and durationSeconds 0. Subtitle is always "", and customRender stays
            // null. workoutTemplate is dereferenced without a null check to get introMedia.
            return additionalProperties?.workouts?.map { workout ->
                Workout(
                    title = workout.title ?: "",
                    subtitle = "",
                    workoutId = workout.workoutId ?: "",
                    media = workout.media.orEmpty(),
                    introMedia = workout.workoutTemplate.mediaList.orEmpty(),
                    verticalMedia = workout.verticalMedia.orEmpty(),
                    tags = workout.tags.orEmpty(),
                    additionalProperties = WorkoutAdditionalProperties(
                        isUserWorkoutTemplate = workout.isUserWorkoutTemplate ?: false,
                        durationSeconds = workout.durationSeconds?.toInt() ?: 0,
                        difficulty = workout.difficulty,
                        description = workout.description,
                        coach = workout.coach,
                        workoutTemplate = workout.workoutTemplate,
                    ),
                    completion = workout.completion,
                    completedWorkoutsCount = workout.completedWorkoutsCount,
                )
            }
        }

        /**
         * Same body-declared constant pattern, so two packs with equal fields compare equal
         * regardless of it.
         */
        private val type = FeedItemType.PACK
    }

    @JsonClass(generateAdapter = true)
    data class FreeWorkout(
        val title: String,
        val subtitle: String,
        val media: List<Media>,
    ) : HomeFeedItem {
        private val type = FeedItemType.FREE_WORKOUT
    }

    @JsonClass(generateAdapter = true)
    data class RichLabel(
        val title: String,
        val subtitle: String?,
        val link: Link?,
    ) : HomeFeedItem {
        private val type = FeedItemType.RICH_LABEL
    }

    @JsonClass(generateAdapter = true)
    data class Label(
        val title: String,
        val relatesTo: String?,
        val link: Link?,
    ) : HomeFeedItem {
        private val type = FeedItemType.LABEL
    }

    @JsonClass(generateAdapter = true)
    data class ProTips(
        val entries: List<ProTip>,
    ) : HomeFeedItem {
        private val type = FeedItemType.PRO_TIPS
    }

    @JsonClass(generateAdapter = true)
    data class Progress(
        val entries: List<ProgressEntry>,
    ) : HomeFeedItem {
        private val type = FeedItemType.PROGRESS
    }

    /**
     * Every field has a default, so an Unknown can be built with no arguments.
     */
    @JsonClass(generateAdapter = true)
    data class Unknown(
        val title: String? = null,
    ) : HomeFeedItem {
        private val type = FeedItemType.UNKNOWN
    }

    /**
     * A plain class rather than a data class and not a HomeFeedItem, so two PackSku objects
     * compare by reference.
     */
    @JsonClass(generateAdapter = true)
    class PackSku(
        val platform: String,
        val sku: String,
    ) {
        /**
         * Recomputed on each read; the match is exact and case-sensitive, so "Android" gives
         * false.
         */
        val isAndroid
            get() = platform == "android"
    }
}
