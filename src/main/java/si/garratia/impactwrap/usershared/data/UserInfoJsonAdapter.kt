/*
 * Converts UserInfo to and from a JSON object whose userData key must hold a non-null value and
 * whose currentGym key may be null or absent. Reading gathers every problem into errors and throws
 * them together as one JsonDataException, one message per line.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userData", "currentGym")

  private val userDataAdapter: JsonAdapter<UserData> = moshi.adapter(UserData::class.java,
      emptySet(), "userData")

  private val nullableCurrentPrisaVioAdapter: JsonAdapter<CurrentPrisaVio?> =
      moshi.adapter(CurrentPrisaVio::class.java, emptySet(), "currentGym")

  override fun fromJson(reader: JsonReader): UserInfo? {
    var errors = emptySet<String?>()
    var userData: UserData? = null
    var currentGym: CurrentPrisaVio? = null
    // Set once an explicit null was read, so it is not also reported as missing
    var userDataSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null here records an unexpected-null message instead of failing at once, so the
          // remaining keys are still read.
          val userData_ = this.userDataAdapter.fromJson(reader)
          if (userData_ == null) {
            errors = errors + Util.unexpectedNull("userData", "userData", reader).message
            userDataSet = true
          } else {
            userData = userData_
          }
        }

        1 -> {
          // A null or absent currentGym is accepted and simply stays null.
          currentGym = this.nullableCurrentPrisaVioAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} adds a missing-property message and throws; {"userData":null} adds only the
    // unexpected-null message.
    if (userData == null && !userDataSet) {
      errors = errors + Util.missingProperty("userData", "userData", reader).message
    }
    // Empty errors means userData was given a non-null value, so the !! cannot fail.
    return if (errors.size == 0) UserInfo(userData = userData!!, currentGym = currentGym) else
        throw
        JsonDataException(errors.joinToString("\n"))
  }

  override fun toJson(writer: JsonWriter, value: UserInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are always written, userData first, even when currentGym is null.
    writer.beginObject()
    writer.name("userData")
    this.userDataAdapter.toJson(writer, value.userData)
    writer.name("currentGym")
    this.nullableCurrentPrisaVioAdapter.toJson(writer, value.currentGym)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')')
  }
}
