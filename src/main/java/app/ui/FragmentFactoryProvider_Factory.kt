/*
 * Injection factory for the fragment factory: create stores the provider of the fragment component
 * factory, and get passes that provider on unresolved, leaving resolution to each instantiate
 * call.
 */
package app.ui

import app.di.fragment.FragmentComponent
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Factory for [FragmentFactoryProvider]; every get() builds a new fragment factory over the same
 * fragment component factory provider.
 */
class FragmentFactoryProvider_Factory(
    private val fragmentComponentFactory: Provider<FragmentComponent.Factory>,
) : Factory<FragmentFactoryProvider> {
    override fun get(): FragmentFactoryProvider = FragmentFactoryProvider(fragmentComponentFactory)

    companion object {
        // Static so Java callers reach it without the companion.
        @JvmStatic
        fun create(fragmentComponentFactory: Provider<FragmentComponent.Factory>): FragmentFactoryProvider_Factory =
            FragmentFactoryProvider_Factory(fragmentComponentFactory)
    }
}
