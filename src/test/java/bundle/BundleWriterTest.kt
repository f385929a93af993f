package bundle

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BundleWriterTest {
    @Test
    fun valuesKeepTheirTypeAndOtherKeysStay() {
        val bundle = Bundle().apply { putString("kept", "yes") }

        BundleWriter.put(bundle, "count", 3)
        BundleWriter.put(bundle, "date", LocalDate.of(2024, 2, 29))

        assertEquals(3, bundle.getInt("count"))
        assertEquals(LocalDate.of(2024, 2, 29), bundle.getSerializable("date"))
        assertEquals("yes", bundle.getString("kept"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aTypeABundleCannotHoldIsRejected() {
        BundleWriter.put(Bundle(), "any", Any())
    }
}
