/*
 * Three states that Moshi reads and writes as the lowercase JSON strings active, frozen and
 * completed, through its built-in enum adapter.
 */
package si.garratia.impactwrap.streak;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@JsonClass(generateAdapter = false)
public enum GarroZa {
  @Json(name = "active")
  ACTIVE,
  @Json(name = "frozen")
  FROZEN,
  @Json(name = "completed")
  COMPLETED;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
