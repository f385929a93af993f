package app.ui

import androidx.fragment.app.Fragment
import app.di.fragment.FragmentComponent
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentFactoryProviderTest {
    class InjectedFragment(val label: String) : Fragment()
    class PlainFragment : Fragment()

    private var built = 0
    private val factory = FragmentFactoryProvider(Provider {
        object : FragmentComponent.Factory {
            override fun build(): FragmentComponent = object : FragmentComponent {
                override fun fragmentProviders(): Map<Class<out Fragment>, Provider<out Fragment>> =
                    mapOf(InjectedFragment::class.java to Provider { InjectedFragment("fragment ${++built}") })
            }
        }
    })
    private val classLoader = javaClass.classLoader!!

    @Test
    fun providedFragmentIsBuiltByItsProviderEachTime() {
        val first = factory.instantiate(classLoader, InjectedFragment::class.java.name) as InjectedFragment
        val second = factory.instantiate(classLoader, InjectedFragment::class.java.name) as InjectedFragment

        assertEquals("fragment 1", first.label)
        assertEquals("fragment 2", second.label)
    }

    @Test
    fun otherFragmentIsBuiltWithItsNoArgumentConstructor() {
        assertTrue(factory.instantiate(classLoader, PlainFragment::class.java.name) is PlainFragment)
        assertEquals(0, built)
    }
}
