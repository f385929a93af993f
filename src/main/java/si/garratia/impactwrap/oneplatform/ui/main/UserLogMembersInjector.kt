/*
 * Dagger MembersInjector for EventListActivity that sets only its userLog field, calling the
 * provider on each injectMembers run. create is the static factory for it, and injectUserLog
 * performs the plain assignment.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider

class UserLogMembersInjector(
    private val userLog: Provider<InteractionRecorder>
) : MembersInjector<EventListActivity> {
    override fun injectMembers(instance: EventListActivity) {
        injectUserLog(instance, userLog.get())
    }

    companion object {
        @JvmStatic
        fun create(userLog: Provider<InteractionRecorder>): MembersInjector<EventListActivity> {
            return UserLogMembersInjector(userLog)
        }

        fun injectUserLog(instance: EventListActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }
    }
}
