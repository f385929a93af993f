package si.garratia.impactwrap.oneplatform.ui.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow

/** The debug event list, opened by four fingers on the main shell (its FourFingerLayout). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class EventListJobTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `four fingers on the shell open the event list`() {
        PlayServicesShadow.install(ApplicationProvider.getApplicationContext<ImpactWrapApplication>())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fourFingers = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val time = SystemClock.uptimeMillis()
        for (n in 1..4) {
            val props = Array(n) { MotionEvent.PointerProperties().apply { id = it } }
            val coords = Array(n) { MotionEvent.PointerCoords().apply { x = 20f + 40 * it; y = 200f } }
            val action = if (n == 1) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            fourFingers.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(EventListActivity::class.java, next).setup().get()
        assertNotNull(list.findViewById<RecyclerView>(list.resources.getIdentifier("footer_item_list", "id", list.packageName)))
    }
}
