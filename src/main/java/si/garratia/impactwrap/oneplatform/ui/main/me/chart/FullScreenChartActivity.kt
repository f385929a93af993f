/*
 * Shows one workout statistic as a full-screen line chart. onCreate injects dependencies and reads
 * workout history data and a chart type from the launching intent, which newIntent builds.
 * populateChart then maps each graph point to the value for that type, fills the headline, caption
 * and start and end date labels, and styles and binds the chart. updateLayout switches between a
 * portrait card (fixed height, margins, visible close image) and a landscape view that fills the
 * parent with no margins. Layout is applied once after populating and again on each configuration
 * change, when the chart gradient is also reset.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me.chart

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.analytics.Analytics
import app.workout.chart.ChartDataBuilder
import app.chart2.dataSets
import app.chart2.end
import app.chart2.start
import app.binding.captionText
import app.binding.chartTimeEnd
import app.binding.chartTimeStart
import app.binding.headlineText
import charts.ChartType
import app.chart.styleChart as applyDefaultStyle
import app.chart.styleDataSet as applyLineStyle
import app.chart.bindDateAxis as bindDateRange
import config.TestBuild
import ui.binding.HeaderBinding
import dimens.SpacingRes
import injection.InjectionSupport.Injector
import bugreport.interaction.InteractionRecorder as UserLog
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData
import app.res.ColorIds
import app.res.DimenIds
import app.ui.android.setStatusBarAppearance
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.util.formatRelativeDate
import app.util.getParcelableExtraCompat
import app.util.getSerializableExtraCompat
import com.github.mikephil.charting.data.LineData
import javax.inject.Inject
import kotlin.math.roundToInt

internal class FullScreenChartActivity : BaseBindingActivity<HeaderBinding>(), HasParams {

    @Inject
    override lateinit var userLog: UserLog

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: TestBuild

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    /**
     * Set only from the intent in onCreate; getScreenEvent and populateChart read it, so it must
     * be assigned before either runs.
     */
    private lateinit var chartType: ChartType

    @Inject
    lateinit var chartDataGenerator: ChartDataBuilder
    private lateinit var workoutData: WorkoutHistoryStatisticsData

    /**
     * A lambda, so the color is resolved on each call from the current orientation; updateLayout
     * calls it, so the status bar follows rotation.
     */
    override val statusBarColor: () -> Int = {
        ContextCompat.getColor(
            this,
            if (isPortrait()) ColorIds.statusBarPortrait else ColorIds.statusBarLandscape
        )
    }

    override fun getScreenEvent(): ScreenEvent.CHART_FULLSCREEN =
        ScreenEvent.CHART_FULLSCREEN(getString(chartType.titleRes))

    private fun updateLayout() {
        with(binding) {
            imageView.visibility = if (isPortrait()) View.VISIBLE else View.GONE
            imageView.setOnClickListener { finish() }

            // The cast requires the content root to sit in a ConstraintLayout. In portrait it gets
            // the chartHeight dimension and chartMargin on all four sides; in landscape it gets
            // MATCH_PARENT and a margin of 0.
            val layoutParams = contentBinding.root.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = if (isPortrait()) {
                resources.getDimensionPixelSize(SpacingRes.chartHeight)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            val margin = if (isPortrait()) resources.getDimensionPixelSize(DimenIds.chartMargin) else 0
            layoutParams.setMargins(margin, margin, margin, margin)

            setStatusBarAppearance(statusBarColor(), translucentStatusBar)
        }
    }

    private fun isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private fun populateChart() {
        with(binding.contentBinding) {
            val builder = chartDataGenerator

            // Each graph point is reduced to the one field that matches chartType; a null impacts
            // count is plotted as 0f.
            val chartData = builder.chartSeriesOf(workoutData.graph, { data ->
                when (chartType) {
                    ChartType.AVG_FORCE -> data.avgForce.toFloat()
                    ChartType.CALORIES -> data.caloriesBurned.toFloat()
                    ChartType.SCORE -> data.score.toFloat()
                    ChartType.AVG_HR -> data.avgHeartRate.toFloat()
                    ChartType.IMPACTS -> data.impacts?.toFloat() ?: 0f
                }
            })

            // The date labels are shown only when the series has an end or start, and stay hidden
            // otherwise.
            chartTimeEnd.text = chartData.end?.let { it.formatRelativeDate(this@FullScreenChartActivity) }
            chartTimeEnd.isVisible = chartData.end != null

            chartTimeStart.text = chartData.start?.let { it.formatRelativeDate(this@FullScreenChartActivity) }
            chartTimeStart.isVisible = chartData.start != null

            headlineText.setText(chartType.titleRes)
            // The caption formats the summary total for the chart type into formatRes. Null
            // calories, impacts or heart rate fall back to 0, and heart rate is rounded, so 142.6
            // shows as 143.
            captionText.text = getString(
                chartType.formatRes,
                when (chartType) {
                    ChartType.AVG_FORCE -> workoutData.summary.averageForce
                    ChartType.CALORIES -> workoutData.summary.caloriesBurned ?: 0
                    ChartType.SCORE -> workoutData.summary.impactScore
                    ChartType.IMPACTS -> workoutData.summary.impacts ?: 0
                    ChartType.AVG_HR -> workoutData.summary.averageHeartRate?.roundToInt() ?: 0
                }
            )

            chart.setGradient()
            chart.applyDefaultStyle()
            // Each data set is styled before it is wrapped in LineData. bindDateRange takes the
            // first set, so the series must hold at least one, or first() throws
            // NoSuchElementException.
            chartData.dataSets.forEach { it.applyLineStyle(this@FullScreenChartActivity) }
            chart.data = LineData(chartData.dataSets)
            chart.bindDateRange(
                line = chartData.dataSets.first(),
                firstText = chartTimeStart,
                lastText = chartTimeEnd
            )

            updateLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before the base
        // class runs.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        setBinding(HeaderBinding.inflate(layoutInflater))
        setContentView(binding.root)

        // If the intent or either extra is missing, onCreate returns early and populateChart never
        // runs, so the screen is left unfilled.
        intent?.let {
            workoutData = it.getParcelableExtraCompat("ChartDataExtra", WorkoutHistoryStatisticsData::class.java) ?: return
        } ?: return

        intent?.let {
            chartType = it.getSerializableExtraCompat("ChartTypeExtra", ChartType::class.java) ?: return
        } ?: return

        populateChart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout is derived again from the new orientation, and the gradient is reapplied to
        // the resized chart.
        updateLayout()
        with(binding.contentBinding.chart) {
            setGradient()
        }
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads: "ChartTypeExtra" as a Serializable
         * and "ChartDataExtra" as a Parcelable.
         */
        fun newIntent(context: Context, chartType: ChartType, chartData: WorkoutHistoryStatisticsData): Intent =
            Intent(context, FullScreenChartActivity::class.java).apply {
                putExtra("ChartTypeExtra", chartType)
                putExtra("ChartDataExtra", chartData)

            }

    }
}
