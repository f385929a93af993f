/*
 * Converts between PlatformBag and JSON objects with fifteen named properties. fromJson reads keys
 * in any order through one selectName table and skips unknown keys. The seven required properties
 * (bagId, companyId, companyName, name, diameter, height, weight) each get a seen-as-null flag and
 * error checks. The eight nullable ones take whatever their adapter returns and stay null when
 * absent. Every problem goes into one set and is thrown as a single JsonDataException after
 * endObject, and toJson writes all fifteen properties in constructor order.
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
public class PlatformBagJsonAdapter(moshi: Moshi) : JsonAdapter<PlatformBag>() {
  /**
   * selectName returns each name's index, 0 to 14, and the when branches in fromJson depend on
   * this exact order. Inserting a name therefore means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bagId", "companyId", "companyName",
      "name", "boxType", "diameter", "height", "weight", "image", "type", "bagSourcePath",
      "goodPunchAngle", "hardPunchThreshold", "initialImpactThreshold", "minimumPunchThreshold")

  /**
   * Reads the four required strings, even though the name passed here is "bagId".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bagId")

  /**
   * Serves the four optional strings; a JSON null simply becomes null and records no error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "boxType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "diameter")

  /**
   * Requests the boxed Double type so that the four optional threshold and angle values can be
   * null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "goodPunchAngle")

  public override fun fromJson(reader: JsonReader): PlatformBag {
    // Problems are collected and reported together after the whole object is read.
    var errors: Set<String?> = emptySet()
    reader.beginObject()
    var bagId: String? = null
    var bagId_set = false
    var companyId: String? = null
    var companyId_set = false
    var companyName: String? = null
    var companyName_set = false
    var name_: String? = null
    var name_set = false
    // Optional properties have no _set flag, because both an absent key and a JSON null leave them
    // null, which is a valid result.
    var boxType: String? = null
    var diameter: Double? = null
    var diameter_set = false
    var height: Double? = null
    var height_set = false
    var weight: Double? = null
    var weight_set = false
    var image: String? = null
    var type: String? = null
    var bagSourcePath: String? = null
    var goodPunchAngle: Double? = null
    var hardPunchThreshold: Double? = null
    var initialImpactThreshold: Double? = null
    var minimumPunchThreshold: Double? = null
    while (reader.hasNext()) {
      // A matched name is consumed, but after -1 the name is still pending, which is why skipName
      // runs before skipValue.
      when (reader.selectName(options)) {
        // For each required key, a JSON null records an unexpected-null message and sets the flag.
        // The run block keeps the variable's earlier value, which is null unless the key appeared
        // before.
        0 -> { bagId = stringAdapter.fromJson(reader) ?: run {
          bagId_set = true
          errors = errors + Util.unexpectedNull("bagId", "bagId", reader).message
          bagId } }
        1 -> { companyId = stringAdapter.fromJson(reader) ?: run {
          companyId_set = true
          errors = errors + Util.unexpectedNull("companyId", "companyId", reader).message
          companyId } }
        2 -> { companyName = stringAdapter.fromJson(reader) ?: run {
          companyName_set = true
          errors = errors + Util.unexpectedNull("companyName", "companyName", reader).message
          companyName } }
        3 -> { name_ = stringAdapter.fromJson(reader) ?: run {
          name_set = true
          errors = errors + Util.unexpectedNull("name", "name", reader).message
          name_ } }
        4 -> { boxType = nullableStringAdapter.fromJson(reader)}
        5 -> { diameter = doubleAdapter.fromJson(reader) ?: run {
          diameter_set = true
          errors = errors + Util.unexpectedNull("diameter", "diameter", reader).message
          diameter } }
        6 -> { height = doubleAdapter.fromJson(reader) ?: run {
          height_set = true
          errors = errors + Util.unexpectedNull("height", "height", reader).message
          height } }
        7 -> { weight = doubleAdapter.fromJson(reader) ?: run {
          weight_set = true
          errors = errors + Util.unexpectedNull("weight", "weight", reader).message
          weight } }
        8 -> { image = nullableStringAdapter.fromJson(reader)}
        9 -> { type = nullableStringAdapter.fromJson(reader)}
        10 -> { bagSourcePath = nullableStringAdapter.fromJson(reader)}
        11 -> { goodPunchAngle = nullableDoubleAdapter.fromJson(reader)}
        12 -> { hardPunchThreshold = nullableDoubleAdapter.fromJson(reader)}
        13 -> { initialImpactThreshold = nullableDoubleAdapter.fromJson(reader)}
        14 -> { minimumPunchThreshold = nullableDoubleAdapter.fromJson(reader)}
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    // endObject must finish before the missing checks run. The reader is passed to Util so that
    // each message carries its current path.
    reader.endObject()
    // Missing checks cover only the seven required keys, and their order here sets the order of
    // messages that follow any null messages from the loop.
    bagId ?: run {
      if(bagId_set.not()) {
        errors = errors + Util.missingProperty("bagId", "bagId", reader).message
      }
    }
    companyId ?: run {
      if(companyId_set.not()) {
        errors = errors + Util.missingProperty("companyId", "companyId", reader).message
      }
    }
    companyName ?: run {
      if(companyName_set.not()) {
        errors = errors + Util.missingProperty("companyName", "companyName", reader).message
      }
    }
    name_ ?: run {
      if(name_set.not()) {
        errors = errors + Util.missingProperty("name", "name", reader).message
      }
    }
    diameter ?: run {
      if(diameter_set.not()) {
        errors = errors + Util.missingProperty("diameter", "diameter", reader).message
      }
    }
    height ?: run {
      if(height_set.not()) {
        errors = errors + Util.missingProperty("height", "height", reader).message
      }
    }
    weight ?: run {
      if(weight_set.not()) {
        errors = errors + Util.missingProperty("weight", "weight", reader).message
      }
    }
    // Example: a payload with only bagId and "name": null throws six lines. The first is the null
    // name; the rest are the missing companyId, companyName, diameter, height and weight.
    if(errors.isNotEmpty()) throw JsonDataException(errors.joinToString("\n"))
    // Every !! is sound, because an empty error set means each required value was read as
    // non-null. Optional values pass through exactly as read.
    return PlatformBag(
    bagId = bagId!!,
    companyId = companyId!!,
    companyName = companyName!!,
    name = name_!!,
    boxType = boxType,
    diameter = diameter!!,
    height = height!!,
    weight = weight!!,
    image = image,
    type = type,
    bagSourcePath = bagSourcePath,
    goodPunchAngle = goodPunchAngle,
    hardPunchThreshold = hardPunchThreshold,
    initialImpactThreshold = initialImpactThreshold,
    minimumPunchThreshold = minimumPunchThreshold
    )
  }


  public override fun toJson(writer: JsonWriter, value: PlatformBag?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in constructor order, so the output key order is fixed no matter what
    // order the input used.
    writer.beginObject()
    writer.name("bagId")
    stringAdapter.toJson(writer, value.bagId)
    writer.name("companyId")
    stringAdapter.toJson(writer, value.companyId)
    writer.name("companyName")
    stringAdapter.toJson(writer, value.companyName)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("boxType")
    // Whether a null optional value appears as "key": null or is dropped depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.boxType)
    writer.name("diameter")
    doubleAdapter.toJson(writer, value.diameter)
    writer.name("height")
    doubleAdapter.toJson(writer, value.height)
    writer.name("weight")
    doubleAdapter.toJson(writer, value.weight)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("bagSourcePath")
    nullableStringAdapter.toJson(writer, value.bagSourcePath)
    writer.name("goodPunchAngle")
    nullableDoubleAdapter.toJson(writer, value.goodPunchAngle)
    writer.name("hardPunchThreshold")
    nullableDoubleAdapter.toJson(writer, value.hardPunchThreshold)
    writer.name("initialImpactThreshold")
    nullableDoubleAdapter.toJson(writer, value.initialImpactThreshold)
    writer.name("minimumPunchThreshold")
    nullableDoubleAdapter.toJson(writer, value.minimumPunchThreshold)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(PlatformBag)"
}
