/*
 * Checks two behaviours of ImpactWrapSwipeRefreshLayout on a bare Application. The refresh
 * indicator child is visible only while isRefreshing is true. An upward drag over a scrollable
 * list moves the list rather than the layout.
 */
package si.garratia.impactwrap.common.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.layOut

/** The pull-to-refresh indicator of the app's lists (Home, Me, the gym screens). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImpactWrapSwipeRefreshLayoutTest {
    @Test
    fun `the indicator is hidden at rest and shows only while a refresh runs`() {
        val layout = ImpactWrapSwipeRefreshLayout(ApplicationProvider.getApplicationContext())
        // The indicator is picked out as the only child whose layout params are
        // BaseSwipeRefreshLayout.LayoutParams; single() fails if there are none or several.
        val indicator = (0 until layout.childCount).map { layout.getChildAt(it) }
            .single { it.layoutParams is BaseSwipeRefreshLayout.LayoutParams }
        assertEquals(View.GONE, indicator.visibility)

        layout.isRefreshing = true
        assertEquals(View.VISIBLE, indicator.visibility)
        layout.isRefreshing = false
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun `a drag up on the list scrolls the list`() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(context).apply { height = 200 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 50
            }
        }
        val layout = ImpactWrapSwipeRefreshLayout(context).apply { addView(list) }
        // Fifty rows of 200 px give 10000 px of content in a layout given height 2000, so the list
        // has room to scroll.
        layOut(layout, height = 2000)

        val time = SystemClock.uptimeMillis()
        // The finger goes down at y 1500 and moves up to 1100, a 400 px drag toward the top that
        // should scroll the list forward; all four events share one timestamp.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1500f, MotionEvent.ACTION_MOVE to 1400f,
            MotionEvent.ACTION_MOVE to 1100f, MotionEvent.ACTION_UP to 1100f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 500f, y, 0))
        }
        assertTrue(list.computeVerticalScrollOffset() > 0)
        // A zero translation shows that the layout did not pull the list down as part of a refresh
        // gesture.
        assertEquals(0f, list.translationY)
    }
}
