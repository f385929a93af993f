package si.garratia.impactwrap.streak;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import gg.a_2;
import gg.b_2;

/**
 * No generated adapter; the Json names below set the wire strings.
 */
@JsonClass(generateAdapter = false)
public enum GarroZa {
  @Json(name = "active")
  ACTIVE,
  @Json(name = "frozen")
  FROZEN,
  @Json(name = "completed")
  COMPLETED;

  /**
   * Built from values() once, in declaration order.
   */
  private static final a_2 ENTRIES = b_2.a(values());
}
