/*
 * Converts BrideVanList to and from a JSON object with the keys "favoriteBag" and "sessions",
 * using adapters fetched once from Moshi. fromJson reads keys in any order and skips unknown ones.
 * It throws one JsonDataException when sessions is absent or null, while a missing favoriteBag
 * simply stays null. toJson writes both keys in a fixed order, favoriteBag first.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects
import si.garratia.impactwrap.workout.data.model.FavoriteBagItemResponse

/**
 * This file is auto-generated.
 *
 */
public class BrideVanListJsonAdapter(moshi: Moshi) : JsonAdapter<BrideVanList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favoriteBag", "sessions")

  private val nullableFavoriteBagItemResponseAdapter:
      JsonAdapter<FavoriteBagItemResponse?> =
      moshi.adapter(FavoriteBagItemResponse::class.java, emptySet(), "favoriteBag")

  /**
   * The SkipBadObjects qualifier makes Moshi choose the adapter registered for that annotation for
   * the sessions list, so how elements are handled is up to that adapter and not to this class.
   */
  private val listOfNullableEAtSkipBadObjectsAdapter:
      JsonAdapter<List<BrideVan?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BrideVan::class.java),
      setOf(SkipBadObjects()), "sessions")

  public override fun toString(): String = "GeneratedJsonAdapter(BrideVanList)"

  public override fun fromJson(reader: JsonReader): BrideVanList {
    var _errorMessages: Set<String?> = emptySet()

    reader.beginObject()

    var favoriteBag: FavoriteBagItemResponse? = null
    var sessions: List<BrideVan?>? = null
    // Set to 1 when sessions is an explicit null, so the missing check below does not add a second
    // message.
    var sessionsMissing = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // favoriteBag has no flag or check, so absent and null both leave it null.
        0 -> favoriteBag = nullableFavoriteBagItemResponseAdapter.fromJson(reader)
        1 -> {
          val value: List<BrideVan?>? = listOfNullableEAtSkipBadObjectsAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "sessions", "sessions", reader).message
            sessionsMissing = 1
          } else {
            sessions = value
          }
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // An absent sessions key is reported here. When no errors remain, sessions is non-null below,
    // which is what makes the !! on it hold.
    if (sessions == null && sessionsMissing == 0) {
      _errorMessages = _errorMessages + Util.missingProperty(
          "sessions", "sessions", reader).message
    }
    if (_errorMessages.size != 0) {
      throw JsonDataException(_errorMessages.joinToString("\n"))
    } else {
      return BrideVanList(
          favoriteBag = favoriteBag,
          sessions = sessions!!
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: BrideVanList?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      val _value: BrideVanList = value
      writer.beginObject()
      writer.name("favoriteBag")
      nullableFavoriteBagItemResponseAdapter.toJson(writer, _value.favoriteBag)
      writer.name("sessions")
      listOfNullableEAtSkipBadObjectsAdapter.toJson(writer, _value.sessions)
      writer.endObject()
    }
  }
}
