/*
 * Implements Dagger's MembersInjector for AboutActivity using eight providers. injectMembers
 * resolves each provider and passes the value to a companion setter that assigns one field. The
 * exception is testBuild, which is stored as the Provider itself, so the activity resolves it
 * later. Some setters write to fields with different names: isTestBuild feeds showBuildNumber and
 * versionCode feeds buildNumber. create only forwards its providers to the constructor.
 */
package ui.about

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.about.AboutActivity

/**
 * Only stores the providers; no value is resolved until injectMembers runs.
 */
class AboutActivityMembersInjector(private val isTestBuild: Provider<Boolean>, private val versionCode: Provider<Long>, private val versionName: Provider<String>, private val userLog: Provider<InteractionRecorder>, private val analytics: Provider<Analytics>, private val testBuild: Provider<Boolean>, private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>, private val eventListIntent: Provider<EventListIntent>) : MembersInjector<AboutActivity> {



    /**
     * Each get() is called once per injection. Whether it returns a new or a shared object depends
     * on how that provider was bound.
     */
    override fun injectMembers(instance: AboutActivity) {
        injectIsTestBuild(instance, isTestBuild.get())
        injectVersionCode(instance, versionCode.get())
        injectVersionName(instance, versionName.get())
        injectUserLog(instance, userLog.get())
        injectAnalytics(instance, analytics.get())
        // The Provider is passed unopened, so the activity gets a value only when it calls get(),
        // which it may do more than once.
        injectTestBuild(instance, testBuild)
        injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
        injectEventListIntent(instance, eventListIntent.get())
    }

    companion object {

        @JvmStatic
        fun create(isTestBuild: Provider<Boolean>, versionCode: Provider<Long>, versionName: Provider<String>, userLog: Provider<InteractionRecorder>, analytics: Provider<Analytics>, testBuild: Provider<Boolean>, achievementDetailsReceiver: Provider<AchievementDetailsReceiver>, eventListIntent: Provider<EventListIntent>): MembersInjector<AboutActivity> {
            return AboutActivityMembersInjector(isTestBuild, versionCode, versionName, userLog, analytics, testBuild,
                    achievementDetailsReceiver, eventListIntent)
        }

        /**
         * Receives the value of the isTestBuild provider.
         */
        fun injectIsTestBuild(instance: AboutActivity, showBuildNumber: Boolean) {
            instance.showBuildNumber = showBuildNumber
        }

        /**
         * Receives the value of the versionCode provider.
         */
        fun injectVersionCode(instance: AboutActivity, buildNumberDebug: Long) {
            instance.buildNumber = buildNumberDebug
        }

        fun injectVersionName(instance: AboutActivity, versionName: String) {
            instance.versionName = versionName
        }

        fun injectUserLog(instance: AboutActivity, userLog: InteractionRecorder) {
            instance.userLog = userLog
        }

        fun injectAnalytics(instance: AboutActivity, analytics: Analytics) {
            instance.analytics = analytics
        }

        fun injectTestBuild(instance: AboutActivity, testBuild: Provider<Boolean>) {
            instance.testBuild = testBuild
        }

        fun injectAchievementDetailsReceiver(instance: AboutActivity, achievementDetailsReceiver: AchievementDetailsReceiver) {
            instance.achievementDetailsReceiver = achievementDetailsReceiver
        }

        fun injectEventListIntent(instance: AboutActivity, eventListIntent: EventListIntent) {
            instance.eventListIntent = eventListIntent
        }
    }

}
