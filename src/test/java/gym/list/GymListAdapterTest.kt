/*
 * Binds one gym row through GymListAdapter the way a RecyclerView would. gym() builds a PrisaVio
 * in which only the address and distance vary. bind() submits that one gym, creates a holder in a
 * FrameLayout parent and binds position 0. The tests check the row's texts and visibilities, and
 * that a tap passes the bound gym to the click callback.
 */
package gym.list

import android.view.View
import android.widget.FrameLayout
import app.res.StringIds
import app.units.DistanceConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import si.garratia.impactwrap.usershared.data.PrisaVio

@RunWith(RobolectricTestRunner::class)
class GymListAdapterTest {

    private fun gym(address: String?, distance: Double?) = PrisaVio(
        id = "g1", name = "Bag Club", address = address, imageUrl = null, logoUrl = null, color = null,
        latitude = null, longitude = null, rating = null, ratingsCount = null, trainingTypes = null,
        phoneNumber = null, gymUrl = null, facebook = null, twitter = null, instagram = null,
        userJoinStatus = null, distance = distance,
    )

    /**
     * The click callback does nothing by default; 0 is the only view type passed to
     * onCreateViewHolder.
     */
    private fun bind(useMetric: Boolean, gym: PrisaVio, onClick: (PrisaVio) -> Unit = {}): ViewHolder {
        val adapter = GymListAdapter(useMetric, onClick)
        adapter.submitGyms(listOf(gym))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun aGymRowShowsItsNameAddressAndDistanceInKilometres() {
        val holder = bind(useMetric = true, gym = gym("Main St 1", 2500.0))
        val context = holder.binding.root.context

        assertEquals("Bag Club", holder.binding.detailText.text.toString())
        assertEquals("Main St 1", holder.binding.gymAddress.text.toString())
        assertEquals(View.VISIBLE, holder.binding.gymDistance.visibility)
        assertEquals(View.VISIBLE, holder.binding.locationIcon.visibility)
        // The expected text uses the same converter and string, so the test checks that metric
        // mode picks kilometres and formats 2500 m this way, not the arithmetic.
        assertEquals(
            context.getString(StringIds.distanceKilometers, DistanceConverter.metersToKilometers(2500.0)),
            holder.binding.gymDistance.text.toString()
        )
    }

    @Test
    fun anUnknownDistanceHidesTheDistanceAndAMissingAddressKeepsItsSpace() {
        // Double.MAX_VALUE is the distance this test treats as unknown; the address is null.
        val holder = bind(useMetric = false, gym = gym(null, Double.MAX_VALUE))

        assertEquals(View.GONE, holder.binding.gymDistance.visibility)
        assertEquals(View.GONE, holder.binding.locationIcon.visibility)
        // INVISIBLE rather than GONE, so the address line keeps its space in the row's layout.
        assertEquals(View.INVISIBLE, holder.binding.gymAddress.visibility)
    }

    @Test
    fun tappingARowSelectsThatGym() {
        var selected: PrisaVio? = null
        // The distance is null here, because only the click is under test.
        val gym = gym("Main St 1", null)
        val holder = bind(useMetric = true, gym = gym) { selected = it }

        holder.binding.root.performClick()

        assertEquals(gym, selected)
    }
}
