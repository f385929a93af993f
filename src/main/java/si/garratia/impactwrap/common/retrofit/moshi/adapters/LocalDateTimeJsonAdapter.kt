/*
 * Converts LocalDateTime to and from JSON strings for Moshi. Parsing accepts ISO local date-time
 * text, while writing uses DateTimeFormatters.localDateTime(), so round trips depend on that
 * formatter's output.
 */
package si.garratia.impactwrap.common.retrofit.moshi.adapters

import datetime.DateTimeFormatters
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeJsonAdapter {

  @FromJson
  fun fromJson(string: String): LocalDateTime {
    val accessor = DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(string)
    return LocalDateTime.from(accessor)
  }

  @ToJson
  fun toJson(localDateTime: LocalDateTime): String {
    return DateTimeFormatters.localDateTime().format(localDateTime)
  }
}
