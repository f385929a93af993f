/*
 * Converts a WorkoutInfo event to and from JSON, with optional templateId and packId strings and a
 * required templateName. fromJson reads keys in any order and skips unknown ones, then checks
 * after the object closes that templateName appeared with a non-null value, gathering both kinds
 * of failure into one JsonDataException. toJson always writes all three keys, passing null ids on
 * to the nullable adapter.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_WorkoutInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.WorkoutInfo>() {
    /**
     * Index order for selectName: 0 templateId, 1 packId, 2 templateName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "templateId",
        "packId",
        "templateName",
    )

    /**
     * Shared by templateId and packId; a JSON null there is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "templateId",
    )

    /**
     * Typed as a non-null String, so a null it returns for templateName is treated as an error
     * below rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "templateName",
    )

    /**
     * Example: {"packId":"p"} throws a missing-property error for templateName, while
     * {"templateName":"Legs"} gives both ids null.
     */
    override fun fromJson(reader: JsonReader): JournalEvent.WorkoutInfo? {
    var errors: Set<String?> = emptySet()
    var templateId: String? = null
    var packId: String? = null
    var templateName: String? = null
    var templateNameSetToNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> templateId = nullableStringAdapter.fromJson(reader)
                1 -> packId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    val templateNameValue = stringAdapter.fromJson(reader)
                    if (templateNameValue == null) {
                        errors = errors + Util.unexpectedNull(
                            "templateName",
                            "templateName",
                            reader,
                        ).message
                        // Keeps the null from also being reported as missing by the check after
                        // endObject.
                        templateNameSetToNull = true
                    } else {
                        templateName = templateNameValue
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after the loop so the check happens once, no matter where in the object the key
        // appeared.
        if (templateName == null && !templateNameSetToNull) {
            errors = errors + Util.missingProperty(
                "templateName",
                "templateName",
                reader,
            ).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // templateName!! is only reached with a non-null name, because every other case added an
        // error and threw.
        return JournalEvent.WorkoutInfo(
            templateId = templateId,
            packId = packId,
            templateName = templateName!!,
        )
    }

    /**
     * Writes only non-null events; nullable values need the nullSafe() wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent.WorkoutInfo?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("templateId")
        nullableStringAdapter.toJson(writer, value.templateId)
        writer.name("packId")
        nullableStringAdapter.toJson(writer, value.packId)
        writer.name("templateName")
        stringAdapter.toJson(writer, value.templateName)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("JournalEvent.WorkoutInfo").append(')')
    }
}
