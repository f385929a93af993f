/*
 * Component created for one SavedStateHandle; viewModelProviders() maps each ViewModel class to
 * the Provider that builds it.
 */
package app.di.component

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * The component of one view model's saved state: a provider for each view model class it builds.
 */
interface ViewModelComponent {
    fun viewModelProviders(): Map<Class<out ViewModel>, Provider<out ViewModel>>

    interface Factory {
        fun create(owner: SavedStateHandle): ViewModelComponent
    }
}
