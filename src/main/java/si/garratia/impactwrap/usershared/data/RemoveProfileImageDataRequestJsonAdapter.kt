/*
 * Reads and writes RemoveProfileImageDataRequest as a JSON object whose only recognized key is
 * "profileImageUrl". The string value goes through a nullable String adapter requested with the
 * SerializeNulls qualifier. While reading, a flag tracks whether the key was present, and the
 * result is built with the default constructor when it was absent. Any other key is skipped, and
 * neither absence nor null is treated as an error.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

public class RemoveProfileImageDataRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoveProfileImageDataRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileImageUrl")

  /**
   * The SerializeNulls qualifier is passed in the annotation set, so Moshi resolves the string
   * adapter for that qualifier rather than the plain one.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(SerializeNulls()), "profileImageUrl")

  public override fun fromJson(reader: JsonReader): RemoveProfileImageDataRequest {
    var errors: Set<String> = emptySet()
    reader.beginObject()
    var profileImageUrl: String? = null
    // True once "profileImageUrl" has been read, whether its value was a string or null.
    var profileImageUrl_set: Boolean = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profileImageUrl = nullableStringAdapter.fromJson(reader)
          profileImageUrl_set= true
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

    // Example: {} keeps the default null. {"profileImageUrl": null} passes null explicitly.
    // {"profileImageUrl": "a"} passes "a". If the key appears twice, the last value read wins.
    var result = RemoveProfileImageDataRequest()
    if (profileImageUrl_set) {
        result= RemoveProfileImageDataRequest(profileImageUrl = profileImageUrl)
    }

    return result
  }

  public override fun toJson(writer: JsonWriter, value: RemoveProfileImageDataRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The key is written for both null and non-null values, and the nullable adapter receives
    // value.profileImageUrl as it is.
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value.profileImageUrl)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RemoveProfileImageDataRequest)"
}
