/*
 * Produces a new ViewModelFactory around the same view model Provider on every get(). The provider
 * itself is not called here, so building the view model is left to the ViewModelFactory.
 */
package app.di.provider

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import viewmodel.ViewModelFactory

/**
 * Hands a screen a [ViewModelFactory] over the view model's provider instead of the view model
 * itself, so the view model is built only when the screen's ViewModelProvider has none yet.
 */
class LazyProvider(private val viewModelProvider: Provider<out ViewModel>) : Factory<ViewModelFactory> {
    override fun get(): ViewModelFactory = ViewModelFactory(viewModelProvider)

    companion object {
        @JvmStatic
        fun create(viewModelProvider: Provider<out ViewModel>): LazyProvider = LazyProvider(viewModelProvider)
    }
}
