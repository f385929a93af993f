/*
 * Adapts one injected view model provider to the ViewModelProvider.Factory interface.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Builds a screen's view model from the provider that the component gives for it. The provider is
 * asked only when the ViewModelProvider has no view model of the requested class yet, so the view
 * model and its dependencies are created once per owner and survive configuration changes.
 */
class ViewModelFactory(private val viewModelProvider: Provider<out ViewModel>) : ViewModelProvider.Factory {
    /**
     * cast throws ClassCastException when the provider's model is not a modelClass, so each
     * factory serves only the one view model class its provider builds.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(viewModelProvider.get())
}
