package app.livedata

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactiveValueTest {
    @Test
    fun clearStopsEverySourceAndKeepsTheValue() {
        val first = MutableLiveData(1)
        val second = MutableLiveData(10)
        val value = ReactiveValue<Int>()
        value.observeForever {}

        value.observe(first) { value.value = it }
        value.observe(second) { value.value = it }
        first.value = 2
        assertEquals(2, value.value)

        value.clear()
        first.value = 3
        second.value = 20
        assertEquals(2, value.value)

        // A source can be observed again after clearing.
        value.observe(second) { value.value = it }
        assertEquals(20, value.value)
    }
}
