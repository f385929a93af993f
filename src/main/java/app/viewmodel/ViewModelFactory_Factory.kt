/*
 * Dagger factory that yields a ViewModelProvider.Factory: get() takes the component factory from
 * its provider and wraps it through newInstance. Each create call builds a fresh component over a
 * new SavedStateHandle, so no view model shares its component or handle with another.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.component.ViewModelComponent
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The app-wide ViewModelProvider.Factory: each view model gets a component built over its own
 * SavedStateHandle, and is created by the provider that component registers for its class.
 */
class ViewModelFactory_Factory(
    private val componentFactory: Provider<ViewModelComponent.Factory>,
) : Factory<ViewModelProvider.Factory> {

    override fun get(): ViewModelProvider.Factory = newInstance(componentFactory.get())

    companion object {
        @JvmStatic
        fun create(componentFactory: Provider<ViewModelComponent.Factory>): ViewModelFactory_Factory =
            ViewModelFactory_Factory(componentFactory)

        @JvmStatic
        fun newInstance(componentFactory: ViewModelComponent.Factory): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // The SavedStateHandle is built from the extras of this one creation, so the
                    // component's bindings see only this view model's saved state.
                    val providers = componentFactory.create(extras.createSavedStateHandle()).viewModelProviders()
                    // The lookup is by exact class: a subclass or interface with no provider
                    // registered under it fails here with its class name.
                    val provider = providers[modelClass]
                        ?: throw IllegalArgumentException("No view model provider for ${modelClass.name}")
                    // cast checks the instance at run time, so a provider registered under the
                    // wrong class throws ClassCastException here.
                    return modelClass.cast(provider.get())
                }
            }
    }
}
