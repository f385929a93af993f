/*
 * Reads and writes a changelog line as a JSON object whose only known key is "description".
 * fromJson skips unknown keys and turns an explicit null or an absent description into a
 * JsonDataException. toJson emits the single key through the String adapter fetched from Moshi at
 * construction.
 */
package si.garratia.impactwrap.bluetooth.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "RedundantUnitReturnType", "DEPRECATION", "unused", "SpellCheckingInspection")
class FirmwareInfo_ChangelogLineJsonAdapter : JsonAdapter<FirmwareInfo.ChangelogLine> {

    constructor(moshi: Moshi) : super() {
        options = JsonReader.Options.of("description")
        stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "description")
    }

    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    override fun fromJson(reader: JsonReader): FirmwareInfo.ChangelogLine {
        var set0 = false
        var value0: String? = null
        var messages = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "description" and -1 for any other key, leaving the unknown
            // name unread for skipName to consume.
            when (reader.selectName(options)) {
                0 -> {
                    val description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        // Setting set0 keeps the later missing-property check from adding a second
                        // message when the key was present but null.
                        set0 = true
                        messages = messages + Util.unexpectedNull("description", "description", reader).message
                    } else {
                        value0 = description
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // For example, {"text":"x"} only skips "text", so this line adds the missing-property
        // message and the throw follows.
        if (!set0 && value0 == null) messages = messages + Util.missingProperty("description", "description", reader).message
        if (messages.isNotEmpty()) {
            throw JsonDataException(messages.joinToString("\n"))
        }
        // Reaching this line means value0 was read as a non-null string, so the !! holds.
        return FirmwareInfo.ChangelogLine(description = value0!!)
    }

    override fun toJson(writer: JsonWriter, instance: FirmwareInfo.ChangelogLine?) {
        // A null instance is rejected instead of being written, so nullable uses need nullSafe.
        if (instance == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, instance.description)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FirmwareInfo.ChangelogLine)"
}
