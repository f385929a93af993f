/*
 * Turns backend workout-template JSON into the matching ParentWorkoutTemplate subtype and back by
 * handing every read and write to one Moshi polymorphic adapter, built once per instance. Its
 * label table is the only place that ties a WorkoutType name to a class, so a new template kind
 * needs a withSubtype line here.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Reads and writes a [ParentWorkoutTemplate] by its "type" label, the [WorkoutType] JSON name
 * (the one the app sends when it saves a template). A label it does not know is read as
 * [LegacyWorkoutTemplate.UnknownWorkout].
 */
class ParentWorkoutTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ParentWorkoutTemplate>() {

    /**
     * create yields an adapter of unknown type, hence the cast; each subtype's adapter comes from
     * the same Moshi, and the fallback reads an unlisted label as UnknownWorkout instead of
     * throwing.
     */
    @Suppress("UNCHECKED_CAST")
    private val runtimeAdapter: JsonAdapter<ParentWorkoutTemplate> =
        PolymorphicJsonAdapterFactory.of(ParentWorkoutTemplate::class.java, "type")
            .withSubtype(LegacyWorkoutTemplate.ClassicWorkout::class.java, WorkoutType.CLASSIC.jsonName)
            .withSubtype(LegacyWorkoutTemplate.IWWorkout::class.java, WorkoutType.IW_WORKOUT.jsonName)
            .withSubtype(LegacyWorkoutTemplate.CircuitWorkout::class.java, WorkoutType.CIRCUIT_WORKOUT.jsonName)
            .withSubtype(LegacyWorkoutTemplate.OpenWorkout::class.java, WorkoutType.OPEN.jsonName)
            .withSubtype(WorkoutTemplate::class.java, WorkoutType.FLEXIBLE.jsonName)
            .withSubtype(LegacyWorkoutTemplate.UnknownWorkout::class.java, WorkoutType.UNKNOWN.jsonName)
            .withFallbackJsonAdapter(moshi.adapter<Any>(LegacyWorkoutTemplate.UnknownWorkout::class.java))
            .create(ParentWorkoutTemplate::class.java, emptySet(), moshi) as JsonAdapter<ParentWorkoutTemplate>

    override fun fromJson(reader: JsonReader): ParentWorkoutTemplate? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ParentWorkoutTemplate?) {
        runtimeAdapter.toJson(writer, value)
    }

    /**
     * Names the adapter in Moshi error and debug output.
     */
    override fun toString(): String = "GeneratedSealedJsonAdapter(ParentWorkoutTemplate)"
}
