package navigation.simplestack

import androidx.compose.runtime.Composable
import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.ScopedServices
import javax.inject.Provider
import navigation.ScopeConfig
import navigation.ScopeExitListener
import navigation.TestKey
import navigation.TestScreenScope
import navigation.screens.ScreenContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import screens.Screen

class ScreenScopedServicesTest {

    class Counter : ScopedServices.Registered {
        var registered = 0
        var unregistered = 0
        override fun onServiceRegistered() { registered++ }
        override fun onServiceUnregistered() { unregistered++ }
    }

    private object NoContent : ScreenContent() {
        @Composable
        override fun content(screen: Screen) = Unit
    }

    private val config = ScopeConfig(listOf(Counter::class.java, ScopeExitListener::class.java), emptyList()) { _, _ -> NoContent }

    private fun backstackWith(extras: Map<*, *>): Backstack {
        val backstack = Backstack()
        backstack.setup(listOf(TestKey("list")))
        backstack.setScopedServices(ScreenScopedServices(TestScreenScope(mapOf(TestKey::class.java to config), backstack, extras)))
        backstack.setStateChanger { _, callback -> callback.stateChangeComplete() }
        return backstack
    }

    @Test
    fun requiredServicesAreBoundInTheKeysScopeUnderTheirClassNames() {
        val provided = Counter()
        val backstack = backstackWith(mapOf(Counter::class.java to Provider { provided }))
        val tag = TestKey("list").getScopeTag()

        // The provider in the scope's extras wins; a class without one is built by its constructor.
        assertSame(provided, backstack.lookupFromScope<Counter>(tag, Counter::class.java.name))
        assertTrue(backstack.hasService(tag, ScopeExitListener::class.java.name))
        assertEquals(1, provided.registered)
    }

    class Tab : ScopedServices.Registered {
        override fun onServiceRegistered() = Unit
        override fun onServiceUnregistered() = Unit
    }

    @Test
    fun servicesOfComposedRegistrationsShareTheKeysScope() {
        val tab = ScopeConfig(listOf(Tab::class.java, Counter::class.java), emptyList()) { _, _ -> NoContent }
        val main = ScopeConfig(listOf(Counter::class.java), listOf(tab)) { _, _ -> NoContent }
        val backstack = Backstack()
        backstack.setup(listOf(TestKey("main")))
        backstack.setScopedServices(ScreenScopedServices(TestScreenScope(mapOf(TestKey::class.java to main), backstack)))
        backstack.setStateChanger { _, callback -> callback.stateChangeComplete() }
        val tag = TestKey("main").getScopeTag()

        assertTrue(backstack.hasService(tag, Tab::class.java.name))
        assertEquals(1, backstack.getService<Counter>(tag, Counter::class.java.name).registered)
    }

    @Test
    fun servicesEndWhenTheirKeyLeavesTheBackStack() {
        val backstack = backstackWith(emptyMap<Any, Any>())
        backstack.goTo(TestKey("details"))
        val detailsTag = TestKey("details").getScopeTag()
        val counter = backstack.getService<Counter>(detailsTag, Counter::class.java.name)
        var exited = false
        backstack.getService<ScopeExitListener>(detailsTag, ScopeExitListener::class.java.name).doOnExit { exited = true }

        backstack.goBack()

        assertEquals(1, counter.unregistered)
        assertTrue(exited)
    }
}
