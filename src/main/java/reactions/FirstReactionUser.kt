package reactions

import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import si.garratia.impactwrap.workout.data.model.ReactionUserInfoDto

/** The first user who reacted, in the order of the reactions; null when nobody did. */
fun Map<String, ReactionInfoDto>.firstReactionUser(): ReactionUserInfoDto? =
    values.firstNotNullOfOrNull { it.users.values.firstOrNull() }
