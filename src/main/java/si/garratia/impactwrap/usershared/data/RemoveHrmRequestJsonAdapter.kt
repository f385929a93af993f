/*
 * Serializes RemoveHrmRequest as a JSON object with the single optional key "hrm". Its value goes
 * through a nullable UserHrm adapter built with the SerializeNulls qualifier. On reading, a flag
 * notes whether "hrm" appeared, and the constructor default is used only when it did not. A
 * missing or null "hrm" is accepted, and other keys are skipped with their values.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

public class RemoveHrmRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoveHrmRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hrm")

  private val nullableUserHrmAdapter: JsonAdapter<UserHrm?> = moshi.adapter(UserHrm::class.java, setOf<Annotation>(SerializeNulls()), "hrm")

  public override fun fromJson(reader: JsonReader): RemoveHrmRequest {
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var hrm: UserHrm? = null
    // Set whenever "hrm" is read, even as null, so that an explicit null and an absent key take
    // different constructor calls.
    var hrm_set: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hrm = nullableUserHrmAdapter.fromJson(reader)
          hrm_set= true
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

    // Example: {"x": 1} skips "x" and keeps the default. {"hrm": null} rebuilds with hrm = null.
    var result = RemoveHrmRequest()
    if (hrm_set) {
        result= RemoveHrmRequest(hrm = hrm)
    }

    return result
  }

  public override fun toJson(writer: JsonWriter, value: RemoveHrmRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // "hrm" is always emitted, and a null value is passed to the nullable adapter rather than
    // dropping the key.
    writer.name("hrm")
    nullableUserHrmAdapter.toJson(writer, value.hrm)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RemoveHrmRequest)"
}
