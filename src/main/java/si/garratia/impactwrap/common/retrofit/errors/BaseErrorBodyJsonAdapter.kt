/*
 * Reads and writes BaseErrorBody as a JSON object with three nullable string keys, using one
 * shared Moshi String adapter for every value. fromJson matches each key by its index in a
 * prebuilt options table, so the order of names in options must match the when branches. Unknown
 * keys are skipped and missing keys stay null. toJson always writes all three keys, including
 * nulls.
 */
package si.garratia.impactwrap.common.retrofit.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BaseErrorBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message" /* ktlint-disable max-line-length */,
      "error" /* ktlint-disable max-line-length */,
      "errorCode" /* ktlint-disable max-line-length */)

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message" /* ktlint-disable max-line-length */)

  override fun toString(): String = "GeneratedJsonAdapter(BaseErrorBody)"

  override fun fromJson(reader: JsonReader): BaseErrorBody {
    val errors: Set<String> = emptySet()
    reader.beginObject()
    var message: String? = null
    var error: String? = null
    var errorCode: String? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 message, 1 error, 2 errorCode), or -1 for
      // any other name.
      when (reader.selectName(options)) {
        0 ->
          message = nullableStringAdapter.fromJson(reader)
        1 ->
          error = nullableStringAdapter.fromJson(reader)
        2 ->
          errorCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (errors.size != 0) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    return BaseErrorBody(message, error, errorCode)
  }

  override fun toJson(writer: JsonWriter, value: BaseErrorBody?) {
    // A null BaseErrorBody is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value.errorCode)
    writer.endObject()
  }
}
