/*
 * Reads and writes FirmwareInfo as a JSON object with "version" and "improvements" keys. The
 * constructor fetches one sub-adapter per field from Moshi. fromJson matches each key by its index
 * in options and hands the value to that field's sub-adapter. Every explicit null or absent key is
 * collected as a message, and all of them are thrown together after the object is closed. toJson
 * writes both keys in a fixed order.
 */
package si.garratia.impactwrap.bluetooth.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import si.garratia.impactwrap.bluetooth.data.Version

@Suppress("ClassName", "RedundantUnitReturnType", "DEPRECATION", "unused", "SpellCheckingInspection")
class FirmwareInfoJsonAdapter : JsonAdapter<FirmwareInfo> {

    constructor(moshi: Moshi) : super() {
        // The index order here must match the when branches in fromJson: 0 is "version" and 1 is
        // "improvements".
        options = JsonReader.Options.of("version", "improvements")
        versionAdapter = moshi.adapter<Version>(Version::class.java, setOf(), "version")
        // Asking for the parameterized List<ChangelogLine> type makes Moshi supply a list adapter
        // that reads each element with the ChangelogLine adapter.
        listOfNullableEAdapter = moshi.adapter<List<FirmwareInfo.ChangelogLine>>(
            Types.newParameterizedType(
                List::class.java,
                FirmwareInfo.ChangelogLine::class.java
            ), setOf(), "improvements"
        )
    }

    private val options: JsonReader.Options

    private val versionAdapter: JsonAdapter<Version>
    private val listOfNullableEAdapter: JsonAdapter<List<FirmwareInfo.ChangelogLine>>

    override fun fromJson(reader: JsonReader): FirmwareInfo {
        var set0 = false
        var value0: Version? = null
        var set1 = false
        var value1: List<FirmwareInfo.ChangelogLine>? = null
        var messages = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unread. This is
            // why the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    val version = versionAdapter.fromJson(reader)
                    // An explicit JSON null is recorded as a message instead of being thrown at
                    // once. set0 marks the key as seen so the missing-property check does not add
                    // a second message for it.
                    if (version == null) {
                        set0 = true
                        messages = messages + Util.unexpectedNull("version", "version", reader).message
                    } else {
                        value0 = version
                    }
                }
                1 -> {
                    val improvements = listOfNullableEAdapter.fromJson(reader)
                    if (improvements == null) {
                        set1 = true
                        messages = messages + Util.unexpectedNull("improvements", "improvements", reader).message
                    } else {
                        value1 = improvements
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
        // Only a key that never appeared gets here with its flag false and its value null. For
        // example, {} produces two missing-property messages, joined by a newline in the
        // exception.
        if (!set0 && value0 == null) messages = messages + Util.missingProperty("version", "version", reader).message
        if (!set1 && value1 == null) messages = messages + Util.missingProperty("improvements", "improvements", reader).message
        if (messages.isNotEmpty()) {
            throw JsonDataException(messages.joinToString("\n"))
        }
        // The !! cannot fail here, because every null field left a message and caused the throw
        // above.
        return FirmwareInfo(version = value0!!, improvements = value1!!)
    }

    override fun toJson(writer: JsonWriter, instance: FirmwareInfo?) {
        // A null instance is rejected rather than written as JSON null, so nullable values must go
        // through nullSafe.
        if (instance == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, instance.version)
        writer.name("improvements")
        listOfNullableEAdapter.toJson(writer, instance.improvements)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(FirmwareInfo)"
}
