/*
 * Checks the FirmwareInfo adapter from the app's Moshi setup with Version's adapter, along with
 * how Version parses and orders.
 */
package si.garratia.impactwrap.bluetooth.firmware

import app.network2.MoshiModule
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import si.garratia.impactwrap.bluetooth.data.Version

class FirmwareInfoJsonTest {
    private val adapter = MoshiModule.createMoshi(setOf(Version.JsonAdapter()), emptySet())
        .adapter(FirmwareInfo::class.java)

    @Test
    fun firmwareInfoReadsAndWritesThroughItsGeneratedAdapter() {
        val info = adapter.fromJson("""{"version":"v2.5","improvements":[{"description":"Faster hits"}],"extra":1}""")!!

        assertEquals(Version(2, 5, 0), info.version)
        assertEquals("Faster hits", info.improvements.single().description)
        // The unknown "extra" field is dropped on read, and the version is written back in full
        // three-part form rather than as it was read.
        assertEquals("""{"version":"2.5.0","improvements":[{"description":"Faster hits"}]}""", adapter.toJson(info))
    }

    @Test
    fun missingAndNullFieldsAreAllReported() {
        val error = runCatching { adapter.fromJson("""{"version":null}""") }.exceptionOrNull()
        assertTrue(error is JsonDataException)
        // Both field names appear in one message, so every missing or null required field is
        // reported at once rather than only the first.
        assertTrue(error!!.message!!.contains("version"))
        assertTrue(error.message!!.contains("improvements"))
    }

    @Test
    fun versionsCompareNumerically() {
        // As strings, "1.10.0" would sort before "1.9.3", so this proves the parts are compared as
        // numbers.
        assertTrue(Version.parse("1.10.0") > Version.parse("1.9.3"))
        assertTrue(Version.parse("2.0") < Version.parse("2.0.1"))
    }
}
