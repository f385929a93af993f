/*
 * Converts WeeklyGoalBody to and from a JSON object whose one required key, "weeklyGoal", holds an
 * integer, using Moshi. fromJson scans every key, keeps the last non-null integer, gathers null
 * and missing-key messages into a set, and throws them together as one JsonDataException; toJson
 * writes the goal back under that key.
 */
package si.garratia.impactwrap.weeklygoal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class WeeklyGoalBodyJsonAdapter(moshi: Moshi) : JsonAdapter<WeeklyGoalBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("weeklyGoal")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "weeklyGoal")

    override fun fromJson(reader: JsonReader): WeeklyGoalBody? {
        var weeklyGoal: Int? = null
        var hasError: Boolean = false
        var errors: Set<String?> = emptySet()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        val message: String? = Util.unexpectedNull("weeklyGoal", "weeklyGoal", reader).message
                        errors = errors + message
                        hasError = true
                    } else {
                        weeklyGoal = value
                    }
                }
            }
        }
        reader.endObject()
        // A property that was explicitly null has already been reported; only report it as missing otherwise.
        if ((weeklyGoal == null) and hasError.not()) {
            val message: String? = Util.missingProperty("weeklyGoal", "weeklyGoal", reader).message
            errors = errors + message
        }
        // An empty set implies weeklyGoal was assigned, so the !! cannot fail; a null followed
        // later by a number still throws, because the first message stays in the set.
        if (errors.isEmpty()) {
            return WeeklyGoalBody(
                weeklyGoal!!
            )
        } else {
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, body: WeeklyGoalBody?) {
        if (body == null) {
            // Null bodies are refused rather than written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weeklyGoal")
        intAdapter.toJson(writer, body.goal)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WeeklyGoalBody)"
}
