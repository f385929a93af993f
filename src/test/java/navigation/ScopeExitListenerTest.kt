package navigation

import org.junit.Assert.assertEquals
import org.junit.Test

class ScopeExitListenerTest {

    @Test
    fun actionsRunOnceWhenTheScopeExitsAndAtOnceAfterwards() {
        val listener = ScopeExitListener()
        val runs = mutableListOf<String>()
        listener.doOnExit { runs += "before" }
        listener.onServiceRegistered()
        assertEquals(emptyList<String>(), runs)

        listener.onServiceUnregistered()
        listener.doOnExit { runs += "after" }

        assertEquals(listOf("before", "after"), runs)
    }
}
