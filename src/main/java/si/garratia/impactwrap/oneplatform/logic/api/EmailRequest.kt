/*
 * Request body carrying an identifier plus a continue URI that has a default value.
 */
package si.garratia.impactwrap.oneplatform.logic.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailRequest(
    val identifier: String,
    val continueUri: String = "http://localhost"
)
