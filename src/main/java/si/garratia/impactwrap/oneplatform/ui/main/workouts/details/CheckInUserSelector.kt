/*
 * Singleton predicate over check-in users that returns the user's isMe value as a nullable
 * Boolean.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import si.garratia.impactwrap.bridevan.model.CheckInUser

object CheckInUserSelector : (CheckInUser) -> Boolean? {
    override fun invoke(user: CheckInUser): Boolean? {
        return user.isMe
    }
}
