/*
 * Injects dependencies into an existing FullScreenChartActivity. injectMembers pulls one value
 * from each Provider and writes it through a matching static setter. Those setters are public, so
 * other code can also inject single fields.
 */
package app.chart.inject

import app.analytics.Analytics
import app.workout.chart.ChartDataBuilder
import dagger.MembersInjector
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.me.chart.FullScreenChartActivity

/**
 * Keeps one Provider per field; nothing is resolved until injectMembers runs.
 */
internal class FullScreenChartInjector public constructor(
  private val userLog: Provider<InteractionRecorder>,
  private val analytics: Provider<Analytics>,
  private val testBuild: Provider<Boolean>,
  private val achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
  private val eventListIntent: Provider<EventListIntent>,
  private val chartDataGenerator: Provider<ChartDataBuilder>,
) : MembersInjector<FullScreenChartActivity> {

  /**
   * Each Provider's get() runs on every call, so two activities may receive distinct objects
   * unless the binding itself supplies a shared one.
   */
  public override fun injectMembers(instance: FullScreenChartActivity): Unit {
    setUserLog(instance, userLog.get())
    setAnalytics(instance, analytics.get())
    // testBuild is handed over as the Provider itself, so the activity reads the Boolean later,
    // whenever it calls get().
    setTestBuild(instance, testBuild)
    setAchievementDetailsReceiver(instance, achievementDetailsReceiver.get())
    setEventListIntent(instance, eventListIntent.get())
    setChartDataGenerator(instance, chartDataGenerator.get())
  }

  public companion object {
    /**
     * Returns the injector typed as the MembersInjector interface, storing the Providers without
     * calling them.
     */
    @JvmStatic
    public fun create(
      userLog: Provider<InteractionRecorder>,
      analytics: Provider<Analytics>,
      testBuild: Provider<Boolean>,
      achievementDetailsReceiver: Provider<AchievementDetailsReceiver>,
      eventListIntent: Provider<EventListIntent>,
      chartDataGenerator: Provider<ChartDataBuilder>,
    ): MembersInjector<FullScreenChartActivity> = FullScreenChartInjector(
      userLog,
      analytics,
      testBuild,
      achievementDetailsReceiver,
      eventListIntent,
      chartDataGenerator
    )

    public fun setAchievementDetailsReceiver(instance: FullScreenChartActivity,
      achievementDetailsReceiver: AchievementDetailsReceiver): Unit {
            // Each setter only assigns a property, so the activity's field must be writable from
            // this class, and no value is checked here.
            instance.apply {
            this.achievementDetailsReceiver = achievementDetailsReceiver
        }
    }

    public fun setAnalytics(instance: FullScreenChartActivity, analytics: Analytics): Unit {
            instance.apply {
            this.analytics = analytics
        }
    }

    public fun setChartDataGenerator(instance: FullScreenChartActivity,
      chartDataGenerator: ChartDataBuilder): Unit {
            instance.apply {
            this.chartDataGenerator = chartDataGenerator
        }
    }

    public fun setEventListIntent(instance: FullScreenChartActivity,
      eventListIntent: EventListIntent): Unit {
            instance.apply {
            this.eventListIntent = eventListIntent
        }
    }

    public fun setTestBuild(instance: FullScreenChartActivity, testBuild: Provider<Boolean>): Unit {
            instance.apply {
            this.testBuild = testBuild
        }
    }

    public fun setUserLog(instance: FullScreenChartActivity, userLog: InteractionRecorder): Unit {
            instance.apply {
            this.userLog = userLog
        }
    }
  }
}
