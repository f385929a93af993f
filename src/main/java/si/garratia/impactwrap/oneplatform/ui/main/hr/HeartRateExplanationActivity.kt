/*
 * Explains heart-rate zones from a HeartRateData passed as an intent extra. createIntent stores it
 * under the key that onCreate reads, so both must agree. onCreate injects, inflates the binding
 * and reads the extra before calling createZoneItems. That method turns up to five zones into rows
 * with fixed titles and descriptions. The rows go to the adapter, and their colors tint five
 * header icons by position.
 */
package si.garratia.impactwrap.oneplatform.ui.main.hr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.res.ColorIds
import app.util.extra
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import gym.GymSessionStrings
import injection.InjectionSupport
import javax.inject.Inject
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.workout.data.model.HeartRateData
import ui.binding.DetailScrollBinding
import heartrate.ZoneExplanation
import heartrate.ZoneExplanationAdapter

class HeartRateExplanationActivity : BaseBindingActivity<DetailScrollBinding>(), HasParams {
    companion object {
        fun createIntent(context: Context, hrData: HeartRateData): Intent {
            val intent = Intent(context, HeartRateExplanationActivity::class.java)
            intent.putExtra("HeartRateDataExtra", hrData)
            return intent
        }
    }

    override lateinit var userLog: InteractionRecorder
    @Inject
    override lateinit var analytics: Analytics
    @Inject
    override lateinit var testBuild: Provider<Boolean>
    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver
    @Inject
    override lateinit var eventListIntent: EventListIntent

    /**
     * A lambda, so the color lookup runs when the base class invokes it, not during construction
     * before the activity has a Context.
     */
    override val statusBarColor: () -> Int = { ContextCompat.getColor(this, ColorIds.d) }

    override fun getScreenEvent() =
        ScreenEvent.HrmExplanationOpen

    private lateinit var adapter: ZoneExplanationAdapter
    private lateinit var hrData: HeartRateData

    // Zones are listed from the highest sort order down
    private fun createZoneItems(): List<ZoneExplanation> {
        // Sorting descending and then reading indices 4 down to 0 gives the top five in ascending
        // order: sort orders 1 to 6 yield rows for 2, 3, 4, 5, 6 and drop 1.
        return hrData.zones()
            ?.sortedByDescending { it.sortOrder() }
            ?.let { sortedZones ->
                return mutableListOf<ZoneExplanation>().apply {
                    // Titles follow position, not sort order: with only three zones, indices 4 and
                    // 3 are skipped and the lowest zone gets the third title and description pair.
                    sortedZones.getOrNull(4)?.let { zone ->
                        add(ZoneExplanation(
                            title = getString(GymSessionStrings.y),
                            color = Color.parseColor(zone.color()),
                            description = getString(GymSessionStrings.x),
                            lowerBound = zone.lowerBound(),
                            upperBound = zone.upperBound()
                        ))
                    }

                    sortedZones.getOrNull(3)?.let { zone ->
                        add(ZoneExplanation(
                            title = getString(GymSessionStrings.B0),
                            color = Color.parseColor(zone.color()),
                            description = getString(GymSessionStrings.A0),
                            lowerBound = zone.lowerBound(),
                            upperBound = zone.upperBound()
                        ))
                    }

                    sortedZones.getOrNull(2)?.let { zone ->
                        add(ZoneExplanation(
                            title = getString(GymSessionStrings.U0),
                            color = Color.parseColor(zone.color()),
                            description = getString(GymSessionStrings.T0),
                            lowerBound = zone.lowerBound(),
                            upperBound = zone.upperBound()
                        ))
                    }

                    sortedZones.getOrNull(1)?.let { zone ->
                        add(ZoneExplanation(
                            title = getString(GymSessionStrings.A),
                            color = Color.parseColor(zone.color()),
                            description = getString(GymSessionStrings.z),
                            lowerBound = zone.lowerBound(),
                            upperBound = zone.upperBound()
                        ))
                    }

                    sortedZones.getOrNull(0)?.let { zone ->
                        add(ZoneExplanation(
                            title = getString(GymSessionStrings.w),
                            color = Color.parseColor(zone.color()),
                            description = getString(GymSessionStrings.v),
                            lowerBound = zone.lowerBound(),
                            upperBound = zone.upperBound()
                        ))
                    }
                }
            } ?: emptyList()
    }

    private fun onCloseClick(view: View) = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)

        binding = DetailScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null from extra throws IllegalStateException through error, so the screen cannot open
        // without the data createIntent puts in.
        hrData = intent.extra("HeartRateDataExtra", HeartRateData::class.java) ?: error("hrData should be set")

        binding.leadingIcon.setOnClickListener(this::onCloseClick)
        adapter = ZoneExplanationAdapter()
        binding.recyclerView.adapter = adapter

        // Must follow the hrData assignment, since createZoneItems reads it.
        val zoneItems = createZoneItems()
        adapter.setItems(zoneItems)

        // Colors map by row index: the first row tints iconThree, the second iconFive, then
        // iconSix, iconFour and iconTwo.
        val icons = listOf(
            binding.iconThree,
            binding.iconFive,
            binding.iconSix,
            binding.iconFour,
            binding.iconTwo
        )

        // With at most five rows the index stays inside icons, and fewer rows leave the trailing
        // icons untinted. SRC_ATOP paints the color over the icon while keeping the icon's alpha.
        zoneItems.forEachIndexed { index, zoneExplanation ->
            icons[index].setColorFilter(zoneExplanation.color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
