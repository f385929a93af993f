/*
 * Converts CurrentPrisaVio to and from a JSON object with keys prisaVio and memberData, delegating
 * each value to an adapter fetched from moshi at construction. fromJson reads the keys in any
 * order, skips unknown ones, and collects null or missing-key messages so that a single
 * JsonDataException reports all of them. toJson writes both keys in a fixed order and refuses a
 * null value.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CurrentPrisaVioJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CurrentPrisaVio>() {
  /**
   * Index 0 is prisaVio and 1 is memberData in selectName below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prisaVio", "memberData")

  /**
   * Both nested adapters are looked up once, when this adapter is built, and reused on every call.
   */
  private val prisaVioAdapter: JsonAdapter<PrisaVio> = moshi.adapter(PrisaVio::class.java, emptySet(),
      "prisaVio")

  private val gymMemberDataAdapter: JsonAdapter<GymMemberData> =
      moshi.adapter(GymMemberData::class.java, emptySet(), "memberData")

  override fun toString(): String = "GeneratedJsonAdapter(CurrentPrisaVio)"

  override fun fromJson(reader: JsonReader): CurrentPrisaVio {
    var prisaVio: PrisaVio? = null
    var memberData: GymMemberData? = null
    var exceptions: Set<String?> = emptySet()
    // Set flags separate an explicit null from an absent key, so each bad field yields one
    // message, not two.
    var prisaVioSet = false
    var memberDataSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value wins, but a later null still records an error even
        // after a valid value.
        0 -> {
          val value = prisaVioAdapter.fromJson(reader)
          when (value) {
            null -> {
              exceptions = exceptions + Util.unexpectedNull("prisaVio", "prisaVio",
                  reader).message
              prisaVioSet = true
            }
            else -> prisaVio = value
          }
        }
        1 -> {
          val value = gymMemberDataAdapter.fromJson(reader)
          when (value) {
            null -> {
              exceptions = exceptions + Util.unexpectedNull("memberData", "memberData",
                  reader).message
              memberDataSet = true
            }
            else -> memberData = value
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
    // Example: for an object holding only memberData, just the missing-prisaVio message is added
    // and thrown below.
    if (!prisaVioSet && prisaVio == null) {
      exceptions = exceptions + Util.missingProperty("prisaVio", "prisaVio", reader).message
    }

    if (!memberDataSet && memberData == null) {
      exceptions = exceptions + Util.missingProperty("memberData", "memberData", reader).message
    }

    if (exceptions.isNotEmpty()) throw JsonDataException(exceptions.joinToString("\n"))
    // Reached only with an empty message set, which means both variables hold non-null values.
    return CurrentPrisaVio(
      prisaVio = prisaVio!!,
      memberData = memberData!!
    )
  }

  override fun toJson(writer: JsonWriter, value: CurrentPrisaVio?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    val currentPrisaVio = value
    // Keys are written in the same order as options.
    writer.beginObject()
    writer.name("prisaVio")
    prisaVioAdapter.toJson(writer, currentPrisaVio.prisaVio)
    writer.name("memberData")
    gymMemberDataAdapter.toJson(writer, currentPrisaVio.memberData)
    writer.endObject()
  }
}
