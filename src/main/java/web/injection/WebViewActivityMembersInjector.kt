/*
 * Dagger members injector that fills the injectable fields of WebViewActivity from five providers.
 * injectMembers resolves each provider and assigns the value through the matching static inject
 * method, in a fixed order. The test-build flag is handed over as the Provider itself, so the
 * activity reads it only when it calls get. The static inject methods can also set a single field
 * directly, without an injector instance.
 */
package web.injection

import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity

@Suppress("KotlinInternal", "KotlinInternalInJava", "cast", "DEPRECATION")
class WebViewActivityMembersInjector(
  private val userLog: Provider<InteractionRecorder>,
  private val analytics: Provider<Analytics>,
  private val testBuild: Provider<Boolean>,
  private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
  private val eventListIntent: Provider<EventListIntent>,
) : MembersInjector<WebViewActivity> {
  /**
   * The activity's fields stay unset until this runs, so it must run before the activity reads
   * them. Each get call may return a new or a shared instance, depending on how the provider is
   * bound.
   */
  public override fun injectMembers(instance: WebViewActivity) {
    injectUserLog(instance, userLog.get())
    injectAnalytics(instance, analytics.get())
    // Unlike the other four fields, testBuild is given the Provider rather than a resolved
    // Boolean, so get is not called here.
    injectTestBuild(instance, testBuild)
    injectAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
    injectEventListIntent(instance, eventListIntent.get())
  }

  public companion object {
    /**
     * Returns the injector typed as MembersInjector and keeps every provider unresolved until
     * injectMembers runs.
     */
    @JvmStatic
    public fun create(
      userLog: Provider<InteractionRecorder>,
      analytics: Provider<Analytics>,
      testBuild: Provider<Boolean>,
      achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
      eventListIntent: Provider<EventListIntent>,
    ): MembersInjector<WebViewActivity> = WebViewActivityMembersInjector(userLog, analytics,
        testBuild, achievementDetailsReceiver, eventListIntent)

    public fun injectUserLog(instance: WebViewActivity, userLog: InteractionRecorder): Unit {
      instance.userLog = userLog
    }

    public fun injectAnalytics(instance: WebViewActivity, analytics: Analytics): Unit {
      instance.analytics = analytics
    }

    /**
     * Stores the Provider, so the activity gets the flag by calling get on it each time it needs
     * the value.
     */
    public fun injectTestBuild(instance: WebViewActivity, testBuild: Provider<Boolean>): Unit {
      instance.testBuild = testBuild
    }

    public fun injectAchievementDetailsReceiver(instance: WebViewActivity,
                                                achievementDetailsReceiver:
                                                AchievementDetailsReceiver): Unit {
      instance.achievementDetailsReceiver = achievementDetailsReceiver
    }

    public fun injectEventListIntent(instance: WebViewActivity, eventListIntent: EventListIntent):
        Unit {
      instance.eventListIntent = eventListIntent
    }
  }
}
