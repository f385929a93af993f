/*
 * Converts between JSON objects and HomeFeed, whose single required property is the feed list.
 * fromJson scans the keys once and reads feed through a list adapter selected by two annotation
 * qualifiers. It gathers null and missing-field messages in a set and throws them together only
 * after the object is closed. toJson writes the one key back through the same list adapter.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

@Suppress("MagicNumber")
public class HomeFeedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feed")

    /**
     * The SkipBadObjects and ObjectId qualifiers make Moshi look up an adapter registered for that
     * annotation set rather than its default List adapter, and reading and writing share this
     * instance.
     */
    private val listOfNullableEAtSkipBadObjectsAtObjectIdAdapter: JsonAdapter<List<HomeFeedItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeFeedItem::class.java),
            setOf(
                SkipBadObjects(),
                ObjectId(idKey = arrayOf("workoutPackId", "workoutId", "title"))
            ), "feed")

    override fun fromJson(reader: JsonReader): HomeFeed {
        var feed: List<HomeFeedItem>? = null
        var feedWasNull = false
        var errors = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // feed
                    val value_ = listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
                    if (value_ == null) {
                        // Recording the message rather than throwing lets the loop consume the
                        // rest of the object; a later non-null feed key still overwrites feed, but
                        // this message stays and the read fails.
                        errors +=
                            Util.unexpectedNull("feed", "feed", reader).message
                        feedWasNull = true
                    } else {
                        feed = value_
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
        // feedWasNull keeps an explicit null from also being reported as missing: {} yields one
        // missing-property message, while {"feed":null} yields one unexpected-null message.
        if ((feed == null).and(!feedWasNull)) {
            errors +=
                Util.missingProperty("feed", "feed", reader).message
        }
        return if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        } else {
            HomeFeed(
                feed = feed!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeFeed?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feed")
        listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.feed)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HomeFeed").append(')')
    }
}
