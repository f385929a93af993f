package si.garratia.impactwrap.common.retrofit.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * JSON adapter for java.time.Instant objects that uses the ISO_INSTANT format to parse and
 * serialize an [Instant].
 *
 * See [DateTimeFormatter.ISO_INSTANT] for more information.
 */
class InstantJsonAdapter {

  @FromJson
  fun fromJson(string: String): Instant {
    // Parses only UTC instants with a trailing offset such as "2020-01-02T03:04:05Z"; other input
    // throws DateTimeParseException.
    val accessor = DateTimeFormatter.ISO_INSTANT.parse(string)
    return Instant.from(accessor)
  }

  @ToJson
  fun toJson(instant: Instant): String {
    return DateTimeFormatter.ISO_INSTANT.format(instant)
  }
}
