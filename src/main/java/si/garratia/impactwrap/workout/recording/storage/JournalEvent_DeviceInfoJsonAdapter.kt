/*
 * Reads and writes JournalEvent.DeviceInfo as a flat JSON object of four required strings.
 * fromJson walks the object once, storing each known field and collecting every problem into a
 * set. It then reports explicit nulls and absent keys together in one JsonDataException. toJson
 * always emits all four fields in a fixed order.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JournalEvent_DeviceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.DeviceInfo>() {
    /**
     * The order of these names fixes the indices 0 to 3 that selectName returns in fromJson, so it
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "osVersion", "manufacturer", "model")

    private val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "appVersion")

    override fun fromJson(reader: JsonReader): JournalEvent.DeviceInfo {
        // Problems are gathered rather than thrown immediately, so one exception lists every bad
        // field; because this is a set, identical messages collapse into one.
        var errors = mutableSetOf<String?>()
        reader.beginObject()
        var appVersion: String? = null
        var osVersion: String? = null
        var manufacturer: String? = null
        var model: String? = null
        // These flags record that a key was present but null, so the missing-property checks after
        // the loop do not also report it as absent.
        var appVersion_Unexpected: Boolean = false
        var osVersion_Unexpected: Boolean = false
        var manufacturer_Unexpected: Boolean = false
        var model_Unexpected: Boolean = false

        while (reader.hasNext()) {
            // A key seen twice keeps its last value, but a null on either occurrence leaves its
            // error in the set, so the object is still rejected.
            when (reader.selectName(options)) {
                0 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    if (appVersion == null) {
                        errors.add(Util.unexpectedNull("appVersion", "appVersion", reader).message)
                        appVersion_Unexpected = true
                    }
                }

                1 -> {
                    osVersion = stringAdapter.fromJson(reader)
                    if (osVersion == null) {
                        errors.add(Util.unexpectedNull("osVersion", "osVersion", reader).message)
                        osVersion_Unexpected = true
                    }
                }

                2 -> {
                    manufacturer = stringAdapter.fromJson(reader)
                    if (manufacturer == null) {
                        errors.add(Util.unexpectedNull("manufacturer", "manufacturer", reader).message)
                        manufacturer_Unexpected = true
                    }
                }

                3 -> {
                    model = stringAdapter.fromJson(reader)
                    if (model == null) {
                        errors.add(Util.unexpectedNull("model", "model", reader).message)
                        model_Unexpected = true
                    }
                }

                -1 -> {
                    // Unknown keys (index -1) are skipped together with their values, so extra
                    // fields do not stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"appVersion":null,"model":"M"} produces an unexpected-null message for
        // appVersion and missing-property messages for osVersion and manufacturer, three lines in
        // all.
        if (appVersion == null && !appVersion_Unexpected) {
            errors += Util.missingProperty("appVersion", "appVersion", reader).message
        }
        if (osVersion == null && !osVersion_Unexpected) {
            errors += Util.missingProperty("osVersion", "osVersion", reader).message
        }
        if (manufacturer == null && !manufacturer_Unexpected) {
            errors += Util.missingProperty("manufacturer", "manufacturer", reader).message
        }
        if (model == null && !model_Unexpected) {
            errors += Util.missingProperty("model", "model", reader).message
        }

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        } else {
            // This branch is reached only when no error was recorded, which happens only when all
            // four values were read as non-null, so the assertions cannot fail.
            return JournalEvent.DeviceInfo(
                appVersion = appVersion!!,
                osVersion = osVersion!!,
                manufacturer = manufacturer!!,
                model = model!!
            )
        }
    }

    @Suppress("DEPRECATION", "MISSING_DEPENDENCY_SUPERCLASS_WARNING",
        "MISSING_DEPENDENCY_CLASS",
        "ERROR_SUPPRESSION"
    )
    override fun toJson(writer: JsonWriter, value_: JournalEvent.DeviceInfo?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JournalEvent.DeviceInfo)"
}
