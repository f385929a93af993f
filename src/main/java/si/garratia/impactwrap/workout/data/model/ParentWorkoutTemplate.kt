/*
 * Declares the fields every backend workout template shares, so screens read id, name,
 * description, media, render hints and kind without knowing the concrete class; media is derived,
 * never stored.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * A workout template as the backend sends it: one of the legacy kinds or a [WorkoutTemplate]
 * (flexible workout). [ParentWorkoutTemplateJsonAdapter] picks the kind from the "type" label.
 */
@JsonClass(generateAdapter = true)
sealed interface ParentWorkoutTemplate {
    val id: String?
    val name: String
    val description: String?
    val mediaList: List<Media>?
    val mobileRender: WorkoutTemplate.MobileRender?
    val type: WorkoutType

    /** The first entry of the media list, or null. */
    val media: Media?
        get() = mediaList?.firstOrNull()
}
