package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/** Body of a new or edited workout comment. */
@JsonClass(generateAdapter = true)
data class CommentBody(val comment: String)
