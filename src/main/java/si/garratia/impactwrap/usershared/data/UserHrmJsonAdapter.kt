/*
 * Converts UserHrm to and from a JSON object with nine string keys. Moshi supplies one String
 * adapter per property, each looked up with the SerializeNulls qualifier, and both directions hand
 * every value to those adapters. Reading walks the object once, matching keys by index against
 * options and leaving absent properties null. Writing emits all nine keys in one fixed order. No
 * per-call state is kept, so one instance can serve repeated reads and writes.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

@Suppress(
  "NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST", "ArrayInDataClass", "EnumEntryName",
  "RemoveRedundantQualifierName", "LocalVariableName"
)
public class UserHrmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserHrm>() {
  /**
   * Each name's position here is the index selectName returns, so this order must stay in step
   * with the when branches in fromJson; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "macAddress",
      "manufacturerName", "modelNumber", "serialNumber", "hardwareRevision", "firmwareRevision",
      "softwareRevision", "systemID")

  /**
   * Every property gets its own lookup with the same type and qualifier; the third argument names
   * the property in any error Moshi raises while resolving the adapter.
   */
  private val nullableStringAtSerializeNullsAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "name")

  private val nullableStringAtSerializeNullsAdapter1: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "macAddress")

  private val nullableStringAtSerializeNullsAdapter2: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "manufacturerName")

  private val nullableStringAtSerializeNullsAdapter3: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "modelNumber")

  private val nullableStringAtSerializeNullsAdapter4: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "serialNumber")

  private val nullableStringAtSerializeNullsAdapter5: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "hardwareRevision")

  private val nullableStringAtSerializeNullsAdapter6: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "firmwareRevision")

  private val nullableStringAtSerializeNullsAdapter7: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "softwareRevision")

  private val nullableStringAtSerializeNullsAdapter8: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNulls()), "systemID")

  override fun fromJson(reader: JsonReader): UserHrm? {
    // Every local starts null, so a key that never appears leaves its property null instead of
    // failing.
    var errors = emptySet<String>()
    var name: String? = null
    var macAddress: String? = null
    var manufacturerName: String? = null
    var modelNumber: String? = null
    var serialNumber: String? = null
    var hardwareRevision: String? = null
    var firmwareRevision: String? = null
    var softwareRevision: String? = null
    var systemID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"name":"A","rssi":3,"name":"B"} gives name "B", because a repeated key
      // overwrites the earlier value, while rssi matches no index and is skipped.
      when (reader.selectName(this.options)) {
        0 -> {
          name = this.nullableStringAtSerializeNullsAdapter.fromJson(reader)
        }

        1 -> {
          macAddress = this.nullableStringAtSerializeNullsAdapter1.fromJson(reader)
        }

        2 -> {
          manufacturerName = this.nullableStringAtSerializeNullsAdapter2.fromJson(reader)
        }

        3 -> {
          modelNumber = this.nullableStringAtSerializeNullsAdapter3.fromJson(reader)
        }

        4 -> {
          serialNumber = this.nullableStringAtSerializeNullsAdapter4.fromJson(reader)
        }

        5 -> {
          hardwareRevision = this.nullableStringAtSerializeNullsAdapter5.fromJson(reader)
        }

        6 -> {
          firmwareRevision = this.nullableStringAtSerializeNullsAdapter6.fromJson(reader)
        }

        7 -> {
          softwareRevision = this.nullableStringAtSerializeNullsAdapter7.fromJson(reader)
        }

        8 -> {
          systemID = this.nullableStringAtSerializeNullsAdapter8.fromJson(reader)
        }

        -1 -> {
          // An unknown key must have both its name and its value consumed, or the next selectName
          // would read the leftover value as a name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The loop runs until hasNext is false, which leaves the reader at the closing brace that
    // endObject expects.
    reader.endObject()
    return if (errors.size == 0) UserHrm(name = name, macAddress = macAddress, manufacturerName =
        manufacturerName, modelNumber = modelNumber, serialNumber = serialNumber,
        hardwareRevision = hardwareRevision, firmwareRevision = firmwareRevision,
        softwareRevision = softwareRevision, systemID = systemID) else throw
        JsonDataException(errors.joinToString("\n"))
  }

  override fun toJson(writer: JsonWriter, value: UserHrm?) {
    // A null UserHrm is rejected instead of written as JSON null; callers who need that must wrap
    // this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys always come out in this order, each name written before its value is passed to the
    // qualified adapter, which decides how a null value appears.
    writer.beginObject()
    writer.name("name")
    this.nullableStringAtSerializeNullsAdapter.toJson(writer, value.name)
    writer.name("macAddress")
    this.nullableStringAtSerializeNullsAdapter1.toJson(writer, value.macAddress)
    writer.name("manufacturerName")
    this.nullableStringAtSerializeNullsAdapter2.toJson(writer, value.manufacturerName)
    writer.name("modelNumber")
    this.nullableStringAtSerializeNullsAdapter3.toJson(writer, value.modelNumber)
    writer.name("serialNumber")
    this.nullableStringAtSerializeNullsAdapter4.toJson(writer, value.serialNumber)
    writer.name("hardwareRevision")
    this.nullableStringAtSerializeNullsAdapter5.toJson(writer, value.hardwareRevision)
    writer.name("firmwareRevision")
    this.nullableStringAtSerializeNullsAdapter6.toJson(writer, value.firmwareRevision)
    writer.name("softwareRevision")
    this.nullableStringAtSerializeNullsAdapter7.toJson(writer, value.softwareRevision)
    writer.name("systemID")
    this.nullableStringAtSerializeNullsAdapter8.toJson(writer, value.systemID)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(UserHrm); 33 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UserHrm").append(')')
  }
}
