/*
 * Maps PublicGymsResponse to and from a JSON object whose single required key is "gyms". Its list
 * value goes through one adapter that Moshi obtains with the SkipBadObjects and ObjectId("id")
 * qualifiers, and toJson reuses that adapter. fromJson reads every key first, gathering an absent
 * or null "gyms" into a set of messages. Only after endObject does it throw those messages as one
 * JsonDataException, joined by newlines. Keys other than "gyms" are skipped together with their
 * values.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

public class PublicGymsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PublicGymsResponse>() {
  /**
   * A "gyms" key maps to index 0 in selectName, and anything else maps to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gyms")

  private val gymsAdapter: JsonAdapter<List<PrisaVio>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, PrisaVio::class.java), setOf<Annotation>(SkipBadObjects(), ObjectId(idKey = arrayOf("id"))), "gyms")

  public override fun fromJson(reader: JsonReader): PublicGymsResponse {
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var gyms: List<PrisaVio>? = null
    var gyms_nullsSeen: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val tmp_gyms_0 = gymsAdapter.fromJson(reader)
          if (tmp_gyms_0 == null) {
              errors= errors + Util.unexpectedNull("gyms",
                  "gyms", reader).message
              // This flag stops the post-loop check from also reporting "gyms" as missing when it
              // was present but null.
              gyms_nullsSeen= true
          } else{
              gyms = tmp_gyms_0
          }
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()

    // Reported as missing only when no explicit null was read
    if ((gyms == null).and(!gyms_nullsSeen)) {
        errors= errors + Util.missingProperty("gyms", "gyms"
            , reader).message
    }

    // Example: {"gyms": null, "x": 1} skips "x", records one unexpected-null message and throws it
    // here. {} throws the missing-property message instead.
    if (errors.size != 0) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // gyms is non-null here, since every path that leaves it null has already produced an error
    // and thrown.
    var result = PublicGymsResponse(
        gyms = gyms!!
    )

    return result
  }

  public override fun toJson(writer: JsonWriter, value: PublicGymsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("gyms")
    gymsAdapter.toJson(writer, value.gyms)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(PublicGymsResponse)"
}
