package si.garratia.impactwrap.common.view

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pull-to-refresh indicator of the app's lists (Home, Me, the gym screens). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImpactWrapSwipeRefreshLayoutTest {
    @Test
    fun `the indicator is hidden at rest and shows only while a refresh runs`() {
        val layout = ImpactWrapSwipeRefreshLayout(ApplicationProvider.getApplicationContext())
        val indicator = (0 until layout.childCount).map { layout.getChildAt(it) }
            .single { it.layoutParams is BaseSwipeRefreshLayout.LayoutParams }
        assertEquals(View.GONE, indicator.visibility)

        layout.isRefreshing = true
        assertEquals(View.VISIBLE, indicator.visibility)
        layout.isRefreshing = false
        assertEquals(View.GONE, indicator.visibility)
    }
}
