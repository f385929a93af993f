/*
 * Builds a MeFragment on demand from five dependency providers. get() calls get() on each provider
 * and passes the results to createMeViewModel, which calls the fragment constructor in the same
 * argument order. The static create is a factory for the provider itself.
 */
package app.home

import app.analytics.Analytics
import app.errordialog.ErrorHandler
import app.navigation.Navigator
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragment
import viewmodel.ViewModelFactory
import javax.inject.Provider as ZfProvider
import javax.inject.Provider

/**
 * Creates [MeFragment] instances from the providers of its dependencies.
 */
class MeViewModelProvider(
    private val viewModelFactory: ZfProvider<ViewModelFactory>,
    private val meViewModelFactory: ZfProvider<ViewModelFactory>,
    private val errorHandler: ZfProvider<ErrorHandler>,
    private val navigator: ZfProvider<Navigator>,
    private val analytics: ZfProvider<Analytics>,
) : Provider<MeFragment> {
    companion object {
        /**
         * JvmStatic lets Java callers reach create on the class itself, without going through the
         * companion.
         */
        @JvmStatic
        fun create(
            viewModelFactory: ZfProvider<ViewModelFactory>,
            meViewModelFactory: ZfProvider<ViewModelFactory>,
            errorHandler: ZfProvider<ErrorHandler>,
            navigator: ZfProvider<Navigator>,
            analytics: ZfProvider<Analytics>,
        ): MeViewModelProvider = MeViewModelProvider(
            viewModelFactory,
            meViewModelFactory,
            errorHandler,
            navigator,
            analytics,
        )

        /**
         * Both factory parameters have the type ViewModelFactory, so the compiler will not catch
         * them being swapped; keep the argument order the same as the MeFragment constructor.
         */
        fun createMeViewModel(
            viewModelFactory: ViewModelFactory,
            meViewModelFactory: ViewModelFactory,
            errorHandler: ErrorHandler,
            navigator: Navigator,
            analytics: Analytics,
        ) : MeFragment = MeFragment(
            viewModelFactory,
            meViewModelFactory,
            errorHandler,
            navigator,
            analytics,
        )
    }

    /**
     * Dependencies are looked up at each call rather than when the provider is built, and each
     * call returns a new fragment.
     */
    override fun get(): MeFragment {
        return createMeViewModel(
            viewModelFactory.get(),
            meViewModelFactory.get(),
            errorHandler.get(),
            navigator.get(),
            analytics.get(),
        )
    }
}
