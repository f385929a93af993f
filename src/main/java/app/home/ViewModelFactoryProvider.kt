/*
 * Creates EditProfileFragment instances from injected providers. On every call, get resolves all
 * five providers and passes the values to newInstance, so each call builds a new fragment from
 * freshly obtained dependencies. create only wraps the providers in a new instance.
 */
package app.home

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import javax.inject.Provider
import app.navigation.Navigator
import viewmodel.ViewModelFactory

internal class ViewModelFactoryProvider(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val errorHandler: Provider<ErrorHandler>,
    private val navigator: Provider<Navigator>,
    private val isTestBuild: Provider<Boolean>,
    private val analytics: Provider<Analytics>
) : javax.inject.Provider<EditProfileFragment> {

    override fun get(): EditProfileFragment {
        return newInstance(viewModelFactory.get(), errorHandler.get(), navigator.get(), isTestBuild.get(), analytics.get())
    }

    companion object Factory {
        @JvmStatic
        fun create(viewModelFactory: Provider<ViewModelFactory>, errorHandler: Provider<ErrorHandler>, navigator: Provider<Navigator>, isTestBuild: Provider<Boolean>,  analytics: Provider<Analytics>): ViewModelFactoryProvider {
            return ViewModelFactoryProvider(viewModelFactory, errorHandler, navigator, isTestBuild , analytics)
        }

        /**
         * Builds the fragment straight from already resolved values; get relies on this after it
         * has read the providers.
         */
        fun newInstance(viewModelFactory: ViewModelFactory, errorHandler: ErrorHandler, navigator: Navigator, isTestBuild: Boolean,  analytics: Analytics): EditProfileFragment {
            return EditProfileFragment(viewModelFactory, errorHandler, navigator, isTestBuild, analytics)
        }
    }
}
