/*
 * Serializes the sealed JournalEvent hierarchy as JSON objects tagged with a "type" label. Every
 * read and write is delegated to a Moshi polymorphic adapter, which uses that label to pick the
 * concrete subtype's adapter.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

@Suppress("NAME_SHADOWING")
class JournalEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JournalEvent>() {

    /**
     * Each label maps to one subtype. Reading {"type":"impact",...} dispatches to the Impact
     * adapter, while an unrecognized label yields the MinTimeEvent default instead of an error.
     * The cast is needed because create returns an untyped adapter.
     */
    private val runtimeAdapter: JsonAdapter<JournalEvent> =
        PolymorphicJsonAdapterFactory.of(JournalEvent::class.java, "type")
            .withSubtype(JournalEvent.GoToPrevious::class.java, "previous")
            .withSubtype(JournalEvent.HeartRateSensorReading::class.java, "hrm")
            .withSubtype(JournalEvent.Heartbeat::class.java, "heartbeat")
            .withSubtype(JournalEvent.Impact::class.java, "impact")
            .withSubtype(JournalEvent.PauseStart::class.java, "pauseStart")
            .withSubtype(JournalEvent.PauseStop::class.java, "pauseStop")
            .withSubtype(JournalEvent.RoundEnd::class.java, "roundEnd")
            .withSubtype(JournalEvent.RoundStart::class.java, "roundStart")
            .withSubtype(JournalEvent.SegmentEnd::class.java, "segmentEnd")
            .withSubtype(JournalEvent.SegmentStart::class.java, "segmentStart")
            .withSubtype(JournalEvent.Skip::class.java, "skip")
            .withSubtype(JournalEvent.WorkoutEnd::class.java, "workoutEnd")
            .withSubtype(JournalEvent.WorkoutStart::class.java, "workoutStart")
            .withDefaultValue(JournalEvent.MinTimeEvent)
            .create(JournalEvent::class.java, emptySet(), moshi) as JsonAdapter<JournalEvent>

    override fun fromJson(reader: JsonReader): JournalEvent? = runtimeAdapter.fromJson(reader)

    /**
     * Writing adds the "type" label that matches the value's runtime class, so only subtypes
     * registered above have a label to write.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent?) {
      runtimeAdapter.toJson(writer, value)
    }

    override fun toString(): String = "GeneratedSealedJsonAdapter(JournalEvent)"
}
