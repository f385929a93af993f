/*
 * Converts between JSON objects and PackAdditionalProperties, whose seven properties are all
 * nullable. fromJson matches each key against the options table and stores whatever that field's
 * adapter returns. An absent key, an explicit null or an unknown key therefore raises no error in
 * this method, and failures can only come from the nested adapters. toJson writes all seven keys
 * in one fixed order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects
import si.garratia.impactwrap.workout.data.model.Coach

@Suppress("MagicNumber")
public class PackAdditionalPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackAdditionalProperties>() {
    /**
     * selectName returns an index into this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coaches",
        "workouts",
        "gymName",
        "gymLogoUrl",
        "shortDescription",
        "description",
        "progress")

    /**
     * Coaches go through Moshi's List adapter with no qualifiers, unlike workouts below.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<Coach>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Coach::class.java),
            emptySet(), "coaches")

    /**
     * Only workouts carry the SkipBadObjects and ObjectId qualifiers, so Moshi resolves a
     * different adapter for this list than for coaches; here idKey holds just workoutId.
     */
    private val nullableListOfNullableEAtSkipBadObjectsAtObjectIdAdapter: JsonAdapter<List<PackWorkout>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PackWorkout::class.java),
            setOf(
                SkipBadObjects(),
                ObjectId(idKey = arrayOf("workoutId"))
            ), "workouts")

    /**
     * Shared by gymName, gymLogoUrl, shortDescription and description, since all four are plain
     * nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "gymName")

    private val nullablePackProgressAdapter: JsonAdapter<PackProgress> = moshi.adapter(PackProgress::class.java,
        emptySet(), "progress")

    override fun fromJson(reader: JsonReader): PackAdditionalProperties {
        var errors = emptySet<String>()
        var coaches: List<Coach>? = null
        var workouts: List<PackWorkout>? = null
        var gymName: String? = null
        var gymLogoUrl: String? = null
        var shortDescription: String? = null
        var description: String? = null
        var progress: PackProgress? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one; with no
            // missing-property checks, a key that never appears simply leaves its variable null.
            when (reader.selectName(options)) {
                0 -> {
                    // coaches
                    coaches = nullableListOfNullableEAdapter.fromJson(reader)
                }

                1 -> {
                    // workouts
                    workouts = nullableListOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
                }

                2 -> {
                    // gymName
                    gymName = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    // gymLogoUrl
                    gymLogoUrl = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    // shortDescription
                    shortDescription = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    // progress
                    progress = nullablePackProgressAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName then skipValue discard both halves of an unrecognised entry so the
                    // reader stays positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        } else {
            return PackAdditionalProperties(
                coaches = coaches,
                workouts = workouts,
                gymName = gymName,
                gymLogoUrl = gymLogoUrl,
                shortDescription = shortDescription,
                description = description,
                progress = progress
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PackAdditionalProperties?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null entry reaches the
        // output then depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("coaches")
        nullableListOfNullableEAdapter.toJson(writer, value.coaches)
        writer.name("workouts")
        nullableListOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.workouts)
        writer.name("gymName")
        nullableStringAdapter.toJson(writer, value.gymName)
        writer.name("gymLogoUrl")
        nullableStringAdapter.toJson(writer, value.gymLogoUrl)
        writer.name("shortDescription")
        nullableStringAdapter.toJson(writer, value.shortDescription)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("progress")
        nullablePackProgressAdapter.toJson(writer, value.progress)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model, shown when the adapter is printed.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("PackAdditionalProperties").append(')')
    }
}
