package si.garratia.impactwrap.oneplatform.logic.api

import com.squareup.moshi.JsonClass

/**
 * signinMethods may be null, while registered is required.
 */
@JsonClass(generateAdapter = true)
data class SignInMethodsResponse(
    val registered: Boolean,
    val signinMethods: List<String>?
)
