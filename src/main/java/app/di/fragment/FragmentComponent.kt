/*
 * Maps each Fragment class to a Provider; Factory.build takes no arguments, so nothing specific to
 * one instance goes into the component.
 */
package app.di.fragment

import androidx.fragment.app.Fragment
import javax.inject.Provider

/**
 * The component of the fragments of one activity: a provider for each constructor-injected
 * fragment class; every get() builds a new fragment.
 */
interface FragmentComponent {
    fun fragmentProviders(): Map<Class<out Fragment>, Provider<out Fragment>>

    interface Factory {
        fun build(): FragmentComponent
    }
}
