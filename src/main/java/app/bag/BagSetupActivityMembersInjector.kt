/*
 * Fills the injectable fields of a BagSetupActivity that already exists. injectMembers reads each
 * provider and hands the value to a matching static setter, and each setter assigns one field. The
 * setters can also be called alone when a caller already holds the values. Nothing here creates
 * the activity, so it has to exist before injection.
 */
package app.bag

import bugreport.interaction.InteractionRecorder
import app.analytics.Analytics
import dagger.MembersInjector
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupActivity
import javax.inject.Provider

class BagSetupActivityMembersInjector(
    private val userLog: Provider<InteractionRecorder>,
    private val analytics: Provider<Analytics>,
    private val testBuild: Provider<Boolean>,
    private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
    private val eventListIntent: Provider<EventListIntent>
) : MembersInjector<BagSetupActivity> {

    /**
     * Each provider is read once per injection, so injecting the same activity twice overwrites
     * every field with whatever the providers return on the second call.
     */
    override fun injectMembers(instance: BagSetupActivity) {
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // testBuild is passed without get(), so the activity field holds the Provider wrapper itself
        // rather than a resolved value.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {

        @JvmStatic
        fun create(
            userLog: Provider<InteractionRecorder>,
            analytics: Provider<Analytics>,
            testBuild: Provider<Boolean>,
            achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
            eventListIntent: Provider<EventListIntent>
        ): MembersInjector<BagSetupActivity> {
            return BagSetupActivityMembersInjector(userLog, analytics, testBuild, achievementDetailsReceiver, eventListIntent)
        }

        /**
         * Each inject method assigns one field and reads no other, so the order these are called
         * in does not change the result.
         */
        fun injectUserLog(instance: BagSetupActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: BagSetupActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectTestBuild(instance: BagSetupActivity, testBuild: @JvmSuppressWildcards Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(instance: BagSetupActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: BagSetupActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }
    }

}
