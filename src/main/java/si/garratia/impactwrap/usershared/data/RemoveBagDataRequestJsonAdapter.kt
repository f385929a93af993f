/*
 * Reads and writes RemoveBagDataRequest as a JSON object with one optional key, "bag", passing its
 * value to a nullable UserBag adapter obtained with the SerializeNulls qualifier. fromJson records
 * whether the key appeared, so the constructor default is used only when it is absent. A missing
 * or null "bag" is accepted, and unknown keys are skipped.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

public class RemoveBagDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoveBagDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bag")

  private val nullableUserBagAdapter: JsonAdapter<UserBag?> = moshi.adapter(UserBag::class.java, setOf<Annotation>(SerializeNulls()), "bag")

  public override fun fromJson(reader: JsonReader): RemoveBagDataRequest {
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var bag: UserBag? = null
    // Tells an absent key apart from "bag": null. Both leave bag null, but only the second passes
    // it to the constructor explicitly.
    var bag_set: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bag = nullableUserBagAdapter.fromJson(reader)
          bag_set= true
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()

    if (errors.size != 0) {
        throw JsonDataException(errors.joinToString("\n"))
    }

    // Example: {} uses the default constructor, {"bag": null} calls it with bag = null, and
    // {"bag": {...}} passes the parsed UserBag.
    var result = RemoveBagDataRequest()
    if (bag_set) {
        result= RemoveBagDataRequest(bag = bag)
    }

    return result
  }

  public override fun toJson(writer: JsonWriter, value: RemoveBagDataRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The key is written even when value.bag is null, and the null is handed on to the nullable
    // adapter.
    writer.name("bag")
    nullableUserBagAdapter.toJson(writer, value.bag)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RemoveBagDataRequest)"
}
