/*
 * Request body carrying a device id and its push registration token.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPushBody(
    val deviceId: String,
    val registrationToken: String,
)
