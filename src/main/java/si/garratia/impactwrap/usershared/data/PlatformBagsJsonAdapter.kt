/*
 * Converts PlatformBags to and from a JSON object whose one required key is "bags". Reading walks
 * the object once and hands the "bags" value to a list adapter that Moshi builds with the
 * SkipBadObjects and ObjectId("bagId") qualifiers. Problems go into an error set, and all of them
 * are thrown together only after the object is closed. Writing sends the same key through the same
 * list adapter, so both directions share one element adapter.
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

public class PlatformBagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatformBags>() {
  /**
   * selectName returns index 0 for "bags" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bags")

  private val bagsAdapter: JsonAdapter<List<PlatformBag>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, PlatformBag::class.java), setOf<Annotation>(SkipBadObjects(), ObjectId(idKey = arrayOf("bagId"))), "bags")

  public override fun fromJson(reader: JsonReader): PlatformBags {
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var bags: List<PlatformBag>? = null
    var bags_nullsSeen: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val tmp_bags_0 = bagsAdapter.fromJson(reader)
          if (tmp_bags_0 == null) {
              errors= errors + Util.unexpectedNull("bags",
                  "bags", reader).message
              // Records the explicit null, so the check after endObject does not add a second
              // "missing" message for the same key.
              bags_nullsSeen= true
          } else{
              bags = tmp_bags_0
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
    if ((bags == null).and(!bags_nullsSeen)) {
        errors= errors + Util.missingProperty("bags", "bags"
            , reader).message
    }

    // Example: {} leaves bags null with no null seen, so the missing-property message is thrown.
    // {"bags": null} throws the unexpected-null message instead. A valid "bags" that follows a
    // null one still fails, because the earlier message stays in the set.
    if (errors.size != 0) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // The assertion cannot fail: a null bags always added an error above, which threw.
    var result = PlatformBags(
        bags = bags!!
    )

    return result
  }

  public override fun toJson(writer: JsonWriter, value: PlatformBags?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bags")
    bagsAdapter.toJson(writer, value.bags)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(PlatformBags)"
}
