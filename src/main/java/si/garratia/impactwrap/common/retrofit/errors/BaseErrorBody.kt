package si.garratia.impactwrap.common.retrofit.errors

import com.squareup.moshi.JsonClass

/**
 * Model of an error body returned by the API.
 */
@JsonClass(generateAdapter = true)
data class BaseErrorBody(
  val message: String?,
  val error: String?,
  val errorCode: String?
)
