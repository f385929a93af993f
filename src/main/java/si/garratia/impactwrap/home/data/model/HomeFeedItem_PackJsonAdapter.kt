/*
 * Converts HomeFeedItem.Pack to and from a JSON object with twelve keys. Of these, workoutPackId,
 * isFree, isBought and isEnrolled are required, and the rest may be null or absent. fromJson
 * dispatches each key by its index in options to one of the delegate adapters built in the
 * constructor, several of which are shared between fields of the same type. Problems with required
 * fields are gathered as messages and raised together as one JsonDataException once endObject has
 * run. toJson writes all twelve names in the same order as options.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media

class HomeFeedItem_PackJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFeedItem.Pack>() {
  /**
   * Positions 0 to 11 are the selectName results in fromJson, and each required key's mask bit
   * equals its position here. This order must therefore stay in step with both the when branches
   * and the mask constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("workoutPackId",
      "title", "subtitle", "media", "introMedia", "sku", "tags", "additionalProperties", "isFree",
      "isBought", "isEnrolled", "price"))

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.javaObjectType, emptySet(), "workoutPackId")

  /**
   * Shared by title, subtitle and price.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
      emptySet(), "title")

  /**
   * Shared by media and introMedia.
   */
  private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.javaObjectType, Media::class.java), emptySet(),
      "media")

  private val nullableSkuListAdapter: JsonAdapter<List<HomeFeedItem.PackSku>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      HomeFeedItem.PackSku::class.java), emptySet(), "sku")

  private val nullableTagListAdapter: JsonAdapter<List<FeedTag>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      FeedTag::class.java), emptySet(), "tags")

  private val nullablePackAdditionalPropertiesAdapter: JsonAdapter<PackAdditionalProperties?> =
      moshi.adapter(PackAdditionalProperties::class.java, emptySet(), "additionalProperties")

  /**
   * Shared by the three required flags isFree, isBought and isEnrolled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "isFree")

  override fun fromJson(reader: JsonReader): HomeFeedItem.Pack? {
    var exceptions: Set<String?> = emptySet()
    reader.beginObject()
    var workoutPackId: String? = null
    var workoutPackId0: String? = null
    var title: String? = null
    var subtitle: String? = null
    var media: List<Media>? = null
    var introMedia: List<Media>? = null
    var sku: List<HomeFeedItem.PackSku>? = null
    var tags: List<FeedTag>? = null
    var additionalProperties: PackAdditionalProperties? = null
    var isFree: Boolean? = null
    var isFree0: Boolean? = null
    var isBought: Boolean? = null
    var isBought0: Boolean? = null
    var isEnrolled: Boolean? = null
    var isEnrolled0: Boolean? = null
    var price: String? = null
    // A set bit means the required property has not been reported as an unexpected null
    var mask0 = 0x701
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          workoutPackId = stringAdapter.fromJson(reader)
          if (workoutPackId == null) {
            exceptions = exceptions + Util.unexpectedNull("workoutPackId",
                "workoutPackId", reader).message
            mask0 = mask0 and 0x1.inv()
          } else {
            workoutPackId0 = workoutPackId as String
          }
        }
        // Optional fields are assigned directly with no null check, so an explicit JSON null and
        // an absent key both leave the field null.
        1 -> title = nullableStringAdapter.fromJson(reader) as String?
        2 -> subtitle = nullableStringAdapter.fromJson(reader) as String?
        3 -> media = nullableListOfNullableEAdapter.fromJson(reader) as List<Media>?
        4 -> introMedia = nullableListOfNullableEAdapter.fromJson(reader) as List<Media>?
        5 -> sku = nullableSkuListAdapter.fromJson(reader) as List<HomeFeedItem.PackSku>?
        6 -> tags = nullableTagListAdapter.fromJson(reader) as List<FeedTag>?
        7 ->
          additionalProperties =
              nullablePackAdditionalPropertiesAdapter.fromJson(reader) as PackAdditionalProperties?
        8 -> {
          isFree = booleanAdapter.fromJson(reader)
          if (isFree == null) {
            exceptions = exceptions + Util.unexpectedNull("isFree",
                "isFree", reader).message
            // Clearing 0x100 means a null isFree produces only the unexpected-null message, not
            // also a missing-property one at the end.
            mask0 = mask0 and 0x100.inv()
          } else {
            isFree0 = isFree as Boolean
          }
        }
        9 -> {
          isBought = booleanAdapter.fromJson(reader)
          if (isBought == null) {
            exceptions = exceptions + Util.unexpectedNull("isBought",
                "isBought", reader).message
            mask0 = mask0 and 0x200.inv()
          } else {
            isBought0 = isBought as Boolean
          }
        }
        10 -> {
          isEnrolled = booleanAdapter.fromJson(reader)
          if (isEnrolled == null) {
            exceptions = exceptions + Util.unexpectedNull("isEnrolled",
                "isEnrolled", reader).message
            mask0 = mask0 and 0x400.inv()
          } else {
            isEnrolled0 = isEnrolled as Boolean
          }
        }
        11 -> price = nullableStringAdapter.fromJson(reader) as String?
      }
    }
    reader.endObject()
    // Each check adds a message only when the bit is still set and no non-null value was seen. For
    // example, JSON with workoutPackId and isFree but no isBought or isEnrolled yields two
    // missing-property messages in one exception.
    if ((mask0 and 0x1) != 0 && workoutPackId0 == null) {
      exceptions = exceptions + Util.missingProperty("workoutPackId",
          "workoutPackId", reader).message
    }
    if ((mask0 and 0x100) != 0 && isFree0 == null) {
      exceptions = exceptions + Util.missingProperty("isFree",
          "isFree", reader).message
    }
    if ((mask0 and 0x200) != 0 && isBought0 == null) {
      exceptions = exceptions + Util.missingProperty("isBought",
          "isBought", reader).message
    }
    if ((mask0 and 0x400) != 0 && isEnrolled0 == null) {
      exceptions = exceptions + Util.missingProperty("isEnrolled",
          "isEnrolled", reader).message
    }
    if (exceptions.size != 0) {
      throw
          JsonDataException(exceptions.joinToString("\n"))
    }
    // Named arguments keep this call independent of the constructor's parameter order. The casts
    // hold because any required value still null has already added a message and thrown above.
    return HomeFeedItem.Pack(
        workoutPackId = workoutPackId0 as String,
        title = title,
        subtitle = subtitle,
        media = media,
        introMedia = introMedia,
        sku = sku,
        tags = tags,
        additionalProperties = additionalProperties,
        isFree = isFree0 as Boolean,
        isBought = isBought0 as Boolean,
        isEnrolled = isEnrolled0 as Boolean,
        price = price
    )
  }

  override fun toJson(writer: JsonWriter, value: HomeFeedItem.Pack?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to " +
        "write nullable values.")
    // Required booleans are written straight from the value, and optional fields go through the
    // nullable adapters. Whether a null optional field is written out depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("workoutPackId")
    stringAdapter.toJson(writer, value.workoutPackId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("media")
    nullableListOfNullableEAdapter.toJson(writer, value.media)
    writer.name("introMedia")
    nullableListOfNullableEAdapter.toJson(writer, value.introMedia)
    writer.name("sku")
    nullableSkuListAdapter.toJson(writer, value.sku)
    writer.name("tags")
    nullableTagListAdapter.toJson(writer, value.tags)
    writer.name("additionalProperties")
    nullablePackAdditionalPropertiesAdapter.toJson(writer, value.additionalProperties)
    writer.name("isFree")
    booleanAdapter.toJson(writer, value.isFree)
    writer.name("isBought")
    booleanAdapter.toJson(writer, value.isBought)
    writer.name("isEnrolled")
    booleanAdapter.toJson(writer, value.isEnrolled)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value.price)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(${"HomeFeedItem.Pack"})"
  }
}
