package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** Body of the push-token removal: the device whose registration is dropped. */
@JsonClass(generateAdapter = true)
data class DeletePushBody(val deviceId: String)
