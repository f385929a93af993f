/*
 * Builds HomeFragment instances for dependency injection from six providers. create stores the
 * providers in a new factory. Each get call then asks every provider for a value and passes the
 * values, in the same order, to createScreen, which calls the HomeFragment constructor. Because
 * values are fetched on each get, a provider that returns new objects gives each fragment its own.
 */
package app.screen

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import app.navigation.Navigator
import dagger.internal.Factory
import viewmodel.ViewModelFactory

class ScreenFactory(
    private val viewModelFactory: javax.inject.Provider<ViewModelFactory>,
    private val sensorViewModelFactory: javax.inject.Provider<ViewModelFactory>,
    private val navigator: javax.inject.Provider<Navigator>,
    private val userErrorHandler: javax.inject.Provider<ErrorHandler>,
    private val analytics: javax.inject.Provider<Analytics>,
    private val benchmarkMode: javax.inject.Provider<Boolean>
) : Factory<HomeFragment> {

    /**
     * The provider order here must match createScreen's parameter order; the two ViewModelFactory
     * providers share a type, so swapping them would still compile.
     */
    override fun get(): HomeFragment {
        return createScreen(
            viewModelFactory.get(),
            sensorViewModelFactory.get(),
            navigator.get(),
            userErrorHandler.get(),
            analytics.get(),
            benchmarkMode.get()
        )
    }

    companion object {

        /**
         * Static factory method that does the same as calling the constructor.
         */
        @JvmStatic
        fun create(
            viewModelFactory: javax.inject.Provider<ViewModelFactory>,
            sensorViewModelFactory: javax.inject.Provider<ViewModelFactory>,
            navigator: javax.inject.Provider<Navigator>,
            userErrorHandler: javax.inject.Provider<ErrorHandler>,
            analytics: javax.inject.Provider<Analytics>,
            benchmarkMode: javax.inject.Provider<Boolean>
        ): ScreenFactory {
            return ScreenFactory(
                viewModelFactory,
                sensorViewModelFactory,
                navigator,
                userErrorHandler,
                analytics,
                benchmarkMode
            )
        }

        /**
         * Builds the fragment directly from resolved values, without going through providers.
         */
        fun createScreen(
            viewModelFactory: ViewModelFactory,
            sensorViewModelFactory: ViewModelFactory,
            navigator: Navigator,
            userErrorHandler: ErrorHandler,
            analytics: Analytics,
            benchmarkMode: Boolean
        ): HomeFragment {
            return HomeFragment(
                viewModelFactory,
                sensorViewModelFactory,
                navigator,
                userErrorHandler,
                analytics,
                benchmarkMode
            )
        }
    }
}
