package bundles

import com.zhuinden.statebundle.StateBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BundlesTest {

    @Test
    fun valuesAreStoredByTheirType() {
        val bundle = StateBundle()
        bundle.put("name", "Ana")
        bundle.put("count", 3)
        bundle.put("on", true)
        bundle.put("none", null)

        assertEquals("Ana", bundle.getString("name"))
        assertEquals(3, bundle.getInt("count"))
        assertEquals(true, bundle.getBoolean("on"))
        assertTrue(bundle.containsKey("none"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aValueOfAnUnsupportedTypeThrows() {
        StateBundle().put("lock", Any())
    }
}
