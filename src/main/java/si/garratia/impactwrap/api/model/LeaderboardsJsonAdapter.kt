/*
 * Converts between a JSON object holding one required "leaderboards" array and a Leaderboards
 * value. The list adapter comes from the Moshi instance passed to the constructor, so each element
 * is parsed by whatever adapter that instance supplies for Leaderboard. fromJson reads the object
 * in one pass and skips unknown keys. It gathers every problem before throwing them together, and
 * only then builds the result. toJson writes the single field back.
 */
package si.garratia.impactwrap.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.api.model.data.Leaderboard

class LeaderboardsJsonAdapter(moshi: Moshi) : JsonAdapter<Leaderboards>() {

    private val options = JsonReader.Options.of(
        "leaderboards",
    )

    private val listOfNullableEAdapter: JsonAdapter<List<Leaderboard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Leaderboard::class.java), emptySet(), "leaderboards")

    override fun fromJson(reader: JsonReader): Leaderboards {
        // Errors go into a set, so duplicate messages collapse. All of them are thrown in one
        // JsonDataException, one message per line.
        var errors = emptySet<String?>()
        reader.beginObject()

        var leaderboards: List<Leaderboard>? = null

        var leaderboardsWasNull = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier list. However, once an explicit null
                    // has added an error, a later valid list still ends in the exception.
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        errors = errors + Util.unexpectedNull("leaderboards",
                            "leaderboards", reader).message
                        leaderboardsWasNull = true
                    } else leaderboards = value
                }
            }
        }
        reader.endObject()
        // A missing property is only reported when no explicit null was already reported
        if (leaderboards == null && !leaderboardsWasNull) {
            errors = errors + Util.missingProperty("leaderboards", "leaderboards", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The !! cannot fail here: a null list means either the explicit-null error or the
        // missing-property error was added, so the throw above already ran.
        return Leaderboards(
            leaderboards!!,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Leaderboards?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leaderboards")
        listOfNullableEAdapter.toJson(writer, value_.leaderboards)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(Leaderboards)")
        return sb.toString()
    }
}
