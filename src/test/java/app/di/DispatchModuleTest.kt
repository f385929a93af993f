package app.di

import dispatch.core.DispatcherProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DispatchModuleTest {
    private val module = DispatchModule()

    @Test
    fun everyScopeHasItsOwnJob() {
        val first = module.dispatchCore()
        val second = module.dispatchCore()
        val main = module.dispatchHandler()

        first.cancel()

        assertFalse(first.isActive)
        assertTrue(second.isActive)
        assertTrue(main.isActive)
    }

    @Test
    fun scopesUseTheAppWideDispatcherProvider() {
        val gateway = module.dispatchGateway()

        assertSame(gateway, module.dispatchCore().coroutineContext[DispatcherProvider])
        assertSame(gateway, module.dispatchHandler().coroutineContext[DispatcherProvider])
    }
}
