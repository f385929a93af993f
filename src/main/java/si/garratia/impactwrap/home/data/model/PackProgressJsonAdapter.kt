/*
 * Converts PackProgress to and from a JSON object with Moshi. fromJson walks the object's keys
 * once and matches each against the options table. It reads each value with one of two Int
 * adapters looked up at construction, and skips unknown keys. Problems are collected rather than
 * thrown at once, so one JsonDataException lists every required count that is null or absent.
 * toJson writes all five keys in a fixed order and rejects a null value outright.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * The Moshi instance is used only in the constructor to look up the two Int adapters; it is not
 * kept as a field.
 */
class PackProgressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackProgress>() {

    /**
     * Key order fixes the indexes selectName returns: 0 is caloriesBurned and 4 is totalWorkouts.
     * Reordering or inserting a name here means renumbering the when branches in fromJson to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "caloriesBurned",
            "impactScore",
            "completedWorkouts",
            "totalCompletedWorkouts",
            "totalWorkouts"
    )

    /**
     * Boxed Integer adapter, so a JSON null reads as null; it is shared by caloriesBurned and
     * impactScore, both optional in PackProgress.
     */
    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> =
            moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(),
            "caloriesBurned")

    /**
     * Adapter for the three required counts; a null it returns is turned into an error in fromJson
     * rather than stored.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> =
            moshi.adapter(kotlin.Int::class.java, emptySet(), "completedWorkouts")

    public override fun fromJson(reader: JsonReader): PackProgress {
        // A set, so the same message raised twice, such as a required key repeated with null at
        // the same path, is reported once.
        var errors: Set<String?> = emptySet()
        var caloriesBurned: kotlin.Int? = null
        var impactScore: kotlin.Int? = null
        // Nullable locals let a key that never appeared be told apart from one that was read; the
        // required ones are only unwrapped after the error check.
        var completedWorkouts: kotlin.Int? = null
        // Set when the JSON value was null, so no missing-property error is added for it
        var completedWorkouts_wasNull = false
        var totalCompletedWorkouts: kotlin.Int? = null
        var totalCompletedWorkouts_wasNull = false
        var totalWorkouts: kotlin.Int? = null
        var totalWorkouts_wasNull = false
        // The reader must be positioned at the start of a JSON object, since beginObject throws
        // otherwise.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    // caloriesBurned
                    caloriesBurned = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    // impactScore
                    impactScore = nullableIntAdapter.fromJson(reader)
                }
                // If this key repeats, the last non-null value is kept, but an earlier null's
                // error stays in errors and the parse still fails.
                2 -> {
                    // completedWorkouts
                    val _result = intAdapter.fromJson(reader)
                    // A null here records an error but keeps looping, so later keys are still
                    // checked and reported together.
                    if (_result != null) {
                        completedWorkouts = _result
                    } else {
                        errors = errors + Util.unexpectedNull("completedWorkouts",
                                "completedWorkouts", reader).message
                        completedWorkouts_wasNull = true
                    }
                }
                3 -> {
                    // totalCompletedWorkouts
                    val _result = intAdapter.fromJson(reader)
                    if (_result != null) {
                        totalCompletedWorkouts = _result
                    } else {
                        errors = errors + Util.unexpectedNull("totalCompletedWorkouts",
                                "totalCompletedWorkouts", reader).message
                        totalCompletedWorkouts_wasNull = true
                    }
                }
                4 -> {
                    // totalWorkouts
                    val _result = intAdapter.fromJson(reader)
                    if (_result != null) {
                        totalWorkouts = _result
                    } else {
                        errors = errors + Util.unexpectedNull("totalWorkouts",
                                "totalWorkouts", reader).message
                        totalWorkouts_wasNull = true
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested arrays and objects included, so
                    // the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that never appeared are reported as missing; a key that was present but null
        // already has its unexpectedNull message.
        if (completedWorkouts == null && !completedWorkouts_wasNull) {
            errors = errors + Util.missingProperty("completedWorkouts",
                    "completedWorkouts",
                    reader).message
        }
        if (totalCompletedWorkouts == null && !totalCompletedWorkouts_wasNull) {
            errors = errors + Util.missingProperty("totalCompletedWorkouts",
                    "totalCompletedWorkouts",
                    reader).message
        }
        if (totalWorkouts == null && !totalWorkouts_wasNull) {
            errors = errors + Util.missingProperty("totalWorkouts", "totalWorkouts", reader).message
        }
        // Example: an empty object {} yields three missing-property messages, for
        // completedWorkouts, totalCompletedWorkouts and totalWorkouts, joined by newlines into one
        // exception.
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // The !! cannot fail here: each required local is non-null unless an error was recorded,
        // and any recorded error has already thrown above.
        return PackProgress(
            caloriesBurned = caloriesBurned,
            impactScore = impactScore,
            completedWorkouts = completedWorkouts!!,
            totalCompletedWorkouts = totalCompletedWorkouts!!,
            totalWorkouts = totalWorkouts!!
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PackProgress?) {
        // A null top-level value is refused; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let { value__ ->
            writer.beginObject()
            writer.name("caloriesBurned")
            // Nullable fields are written like any other; whether a null is emitted or dropped
            // along with its name depends on the writer's serializeNulls setting.
            nullableIntAdapter.toJson(writer, value__.caloriesBurned)
            writer.name("impactScore")
            nullableIntAdapter.toJson(writer, value__.impactScore)
            writer.name("completedWorkouts")
            intAdapter.toJson(writer, value__.completedWorkouts)
            writer.name("totalCompletedWorkouts")
            intAdapter.toJson(writer, value__.totalCompletedWorkouts)
            writer.name("totalWorkouts")
            intAdapter.toJson(writer, value__.totalWorkouts)
            writer.endObject()
        }
    }

    /**
     * Returns GeneratedJsonAdapter(PackProgress); the buildString argument is only an initial
     * capacity for the builder.
     */
    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("PackProgress").append(')')
        }
}
