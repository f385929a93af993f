package navigation

import androidx.compose.runtime.Composable
import navigation.screens.Screen
import navigation.screens.ScreenContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RouterTest {

    class TestScreen : Screen<TestKey>() {
        @Composable
        override fun Content(key: TestKey) = Unit
    }

    class FixedScreen : ScreenContent() {
        @Composable
        override fun content(screen: screens.Screen) = Unit
    }

    @Test
    fun findsTheRegistrationByTheKeysClass() {
        val config = ScopeConfig(emptyList(), emptyList()) { _, _ -> TestScreen() }
        assertSame(config, Router(mapOf(TestKey::class.java to config)).configFor(TestKey("a")))
    }

    @Test(expected = IllegalStateException::class)
    fun aKeyWithoutRegistrationThrows() {
        Router(emptyMap()).configFor(TestKey("a"))
    }

    @Test
    fun keyClassComesFromTheScreensTypeArgument() {
        assertEquals(TestKey::class.java, Router.keyClassOf(TestScreen::class.java))
        assertNull(Router.keyClassOf(FixedScreen::class.java))
    }
}
