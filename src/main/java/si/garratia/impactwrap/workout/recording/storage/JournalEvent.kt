/*
 * Defines the timestamped events that make up a workout journal: a start carrying device, user and
 * workout metadata, pauses, skips and steps back, heart-rate readings, heartbeats, segment and
 * round boundaries, impact scores, and an end. Every subtype overrides the shared abstract time.
 * Moshi generates JSON adapters for the annotated classes, so field names and defaults shape the
 * stored form.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonClass
import java.time.Instant
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

@JsonClass(generateAdapter = true)
sealed class JournalEvent {
    /**
     * Every event supplies this instant, giving all events one common key to order by.
     */
    abstract val time: Instant

    @JsonClass(generateAdapter = true)
    data class DeviceInfo(
        val appVersion: String,
        val osVersion: String,
        val manufacturer: String,
        val model: String,
    )

    /**
     * Each field may be null, so a start event can be written without any profile data.
     */
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        val gender: String?,
        val age: Int?,
        val height: Double?,
        val weight: Double?
    )

    /**
     * Only templateName is required; both identifiers may be null.
     */
    @JsonClass(generateAdapter = true)
    data class WorkoutInfo(
        val templateId: String?,
        val packId: String?,
        val templateName: String,
    )

    @JsonClass(generateAdapter = true)
    data class WorkoutStart(
        override val time: Instant,
        val deviceInfo: DeviceInfo,
        val userInfo: UserInfo,
        val workoutInfo: WorkoutInfo
    ) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class PauseStart(override val time: Instant) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class PauseStop(override val time: Instant) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class WorkoutEnd(override val time: Instant) : JournalEvent()

    /**
     * Moshi's built-in enum adapter handles this type and stores constant names, so renaming
     * SEGMENT or ROUND changes the stored form.
     */
    @JsonClass(generateAdapter = false)
    enum class SkipLevel {
        SEGMENT, ROUND
    }

    /**
     * If level is omitted, it defaults to SEGMENT, both in code and when decoded through the
     * generated adapter.
     */
    @JsonClass(generateAdapter = true)
    data class Skip(override val time: Instant, val level: SkipLevel = SkipLevel.SEGMENT) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class GoToPrevious(override val time: Instant, val level: SkipLevel = SkipLevel.SEGMENT) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class HeartRateSensorReading(override val time: Instant, val heartRate: Int) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class Heartbeat(override val time: Instant) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class SegmentStart(
        override val time: Instant,
        val name: String,
        val kind: String? = null,
        val exercisesCount: Int? = null,
        val repeat: Int? = null,
        val targetValues: List<Double>? = null,
        val unit: WorkoutTemplate.Unit? = null,
    ) : JournalEvent()

    /**
     * If floorTimer is omitted, it defaults to true.
     */
    @JsonClass(generateAdapter = true)
    data class SegmentEnd(
        override val time: Instant,
        val floorTimer: Boolean = true
    ) : JournalEvent()

    /**
     * sessionRoundIndex defaults to exerciseIndex, so RoundStart(t, false, "Push", exerciseIndex =
     * 3) gets a sessionRoundIndex of 3 unless one is passed explicitly.
     */
    @JsonClass(generateAdapter = true)
    data class RoundStart(
        override val time: Instant,
        val resting: Boolean,
        val name: String,
        val exerciseIndex: Int? = null,
        val sessionRoundIndex: Int? = exerciseIndex,
        val repeat: Int? = null,
        val targetValues: List<Double>? = null,
        val unit: WorkoutTemplate.Unit? = null,
        val continuePrevious: Boolean = false,
    ) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class RoundEnd(
        override val time: Instant,
        val floorTimer: Boolean = true
    ) : JournalEvent()

    @JsonClass(generateAdapter = true)
    data class Impact(override val time: Instant, val score: Float) : JournalEvent()

    // Placeholder event that sorts before every real event
    object MinTimeEvent : JournalEvent() {
        // Instant.MIN is the earliest Instant, so no event's time can be earlier than this one.
        override val time: Instant get() = Instant.MIN
    }
}
