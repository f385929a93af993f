/*
 * Converts between GymMemberData and a JSON object whose one property, "isMemberApproved", holds a
 * boolean. fromJson reads the object key by key and skips unknown keys. It collects any null or
 * missing-value problems in a set and throws them together as one JsonDataException, but only
 * after endObject. toJson writes the single property back and rejects a null value.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "UnnecessaryOptInAnnotation",
)
public class GymMemberDataJsonAdapter(moshi: Moshi) : JsonAdapter<GymMemberData>() {
  /**
   * selectName returns 0 for "isMemberApproved" and -1 for any other name, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isMemberApproved")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMemberApproved")

  public override fun fromJson(reader: JsonReader): GymMemberData {
    // Problems are collected and reported together after the whole object is read.
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var isMemberApproved: Boolean? = null
    var isMemberApproved_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null records an error and marks the key as seen. The run block yields the
        // variable's value from before this key, so a null that follows an earlier true keeps
        // true, but the recorded error still fails the read.
        0 -> { isMemberApproved = booleanAdapter.fromJson(reader) ?: run {
          isMemberApproved_set = true
          errors = errors + Util.unexpectedNull("isMemberApproved", "isMemberApproved", reader).message
          isMemberApproved } }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // Only a key that was never seen counts as missing, so an explicit null produces one message,
    // not two.
    isMemberApproved ?: run {
      if(isMemberApproved_set.not()) {
        errors = errors + Util.missingProperty("isMemberApproved", "isMemberApproved", reader).message
      }
    }
    if(errors.isNotEmpty()) throw JsonDataException(errors.joinToString("\n"))
    // The error set is empty here only if the value was read as non-null, so the assertion cannot
    // fail.
    return GymMemberData(
    isMemberApproved = isMemberApproved!!
    )
  }


  public override fun toJson(writer: JsonWriter, value: GymMemberData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isMemberApproved")
    booleanAdapter.toJson(writer, value.isMemberApproved)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(GymMemberData)"
}
