package si.garratia.impactwrap.oneplatform.ui.main.hr

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutNavigator
import si.garratia.impactwrap.workout.data.model.HeartRateData
import si.garratia.impactwrap.workout.data.model.HeartRateZone

/** The heart-rate zones explained, opened as a workout's HR chart opens it (WorkoutNavigator). */
@RunWith(RobolectricTestRunner::class)
class HeartRateExplanationJobTest {
    @Test
    fun `the five zones of a workout are explained`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        val zones = (1..5).map { HeartRateZone(it, 60 * it, 0.2, 20, 90 + 20 * it, 110 + 20 * it, "#FF0000", null, null) }
        val intent = WorkoutNavigator().createHeartRateIntent(app, HeartRateData(zones, null))
        val activity = Robolectric.buildActivity(HeartRateExplanationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(app.resources.getIdentifier("recyclerView", "id", app.packageName))!!
        assertEquals(5, list.adapter!!.itemCount)
    }
}
