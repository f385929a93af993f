package app.viewmodel

import android.os.Looper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorLiveDataTest {
    @Test
    fun postedErrorReachesTheObserverOnTheMainThread() {
        val errors = ErrorLiveData()
        var seen: Throwable? = null
        errors.observeForever { seen = it }
        val error = IllegalStateException("boom")

        val poster = Thread { errors.postError(error) }
        poster.start()
        poster.join()
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(error, seen)
    }
}
