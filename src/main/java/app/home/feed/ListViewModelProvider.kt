/*
 * Dagger factory for WorkoutPacksListFragment. It stores a Provider for each of four dependencies.
 * On each get it pulls one value from every provider and hands them to createInstance, which calls
 * the fragment constructor with the arguments in the same order.
 */
package app.home.feed

import app.errordialog.ErrorHandler as UserErrorHandler
import app.navigation.Navigator
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider

class ListViewModelProvider(
    private val listViewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<UserErrorHandler>,
    private val navigator: Provider<Navigator>,
    private val analytics: Provider<Analytics>
) : Factory<WorkoutPacksListFragment> {
    /**
     * Each call builds a new fragment, but whether the four dependencies are new instances depends
     * on how each Provider is scoped.
     */
    override fun get(): WorkoutPacksListFragment {
        return createInstance(
            listViewModelFactory.get(),
            userErrorHandler.get(),
            navigator.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            listViewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<UserErrorHandler>,
            navigator: Provider<Navigator>,
            analytics: Provider<Analytics>
        ): ListViewModelProvider {
            // Only wraps the providers; none of them is read until get runs.
            return ListViewModelProvider(
                listViewModelFactory,
                userErrorHandler,
                navigator,
                analytics
            )
        }

        /**
         * Builds the fragment straight from resolved values, without going through any Provider.
         */
        fun createInstance(
            listViewModelFactory: ViewModelFactory,
            userErrorHandler: UserErrorHandler,
            navigator: Navigator,
            analytics: Analytics
        ): WorkoutPacksListFragment {
            return WorkoutPacksListFragment(
                listViewModelFactory,
                userErrorHandler,
                navigator,
                analytics
            )
        }
    }
}
