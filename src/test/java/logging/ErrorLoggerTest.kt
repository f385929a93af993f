package logging

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import timber.log.Timber

class ErrorLoggerTest {
    private class Entry(val priority: Int, val message: String, val throwable: Throwable?)

    private val entries = mutableListOf<Entry>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            entries += Entry(priority, message, t)
        }
    }

    @Before
    fun plant() = Timber.plant(tree)

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun errorsAndWarningsAndInfoGoOutAtTheirLevel() {
        val failure = IllegalStateException("boom")

        ErrorLogger.d(failure, "Unknown error")
        ErrorLogger.logWarning("Received unknown resource: %s", "x")
        ErrorLogger.logMessage("Unknown accessibility event type: %d", 7)

        assertEquals(listOf(Log.ERROR, Log.WARN, Log.INFO), entries.map { it.priority })
        assertSame(failure, entries[0].throwable)
        assertTrue(entries[0].message.startsWith("Unknown error"))
        assertEquals("Received unknown resource: x", entries[1].message)
        assertEquals("Unknown accessibility event type: 7", entries[2].message)
    }

    @Test
    fun aThrowableGivenAsLastFormatArgumentIsLoggedAsTheCause() {
        val oom = OutOfMemoryError("full")

        ErrorLogger.error("Got OOM while loading %s from cache", "feed", oom)

        val entry = entries.single()
        assertSame(oom, entry.throwable)
        assertTrue(entry.message.startsWith("Got OOM while loading feed from cache"))
    }

    @Test
    fun aMessageWithoutArgumentsIsNotFormatted() {
        ErrorLogger.logError("Local check in failed with 100% battery")

        val entry = entries.single()
        assertEquals("Local check in failed with 100% battery", entry.message)
        assertNull(entry.throwable)
    }
}
