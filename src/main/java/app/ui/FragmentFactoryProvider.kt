/*
 * The fragment manager calls instantiate with a class name; the class is loaded and used as the
 * key into the provider map of a fresh fragment component.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.di.fragment.FragmentComponent
import javax.inject.Inject
import javax.inject.Provider

/**
 * The fragment factory of an activity's component. A fragment class that the fragment component
 * provides is built by its provider, with its constructor dependencies; any other class is
 * instantiated through its no-argument constructor.
 */
class FragmentFactoryProvider @Inject constructor(
    private val fragmentComponentFactory: Provider<FragmentComponent.Factory>,
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        // build() runs on every call, so no component is kept between fragments; a class absent
        // from the map gives a null provider.
        val provider = fragmentComponentFactory.get().build().fragmentProviders()[fragmentClass]
        return provider?.get() ?: super.instantiate(classLoader, className)
    }
}
