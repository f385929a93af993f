/*
 * Dagger factory for PackFragment. Four Providers are stored at construction. Each get reads all
 * four and passes the values to createInstance, which calls the PackFragment constructor in the
 * same order, with workoutDetailsLauncher third.
 */
package app.home.feed

import app.errordialog.ErrorHandler as UserErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import dagger.internal.Factory
import pq.WorkoutDetailsLauncher
import javax.inject.Provider

class WorkoutViewModelProvider(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<UserErrorHandler>,
    private val workoutDetailsLauncher: Provider<WorkoutDetailsLauncher>,
    private val analytics: Provider<Analytics>
) : Factory<PackFragment> {
    /**
     * Returns a new PackFragment per call, and the providers are read on every call rather than
     * cached.
     */
    override fun get(): PackFragment {
        return createInstance(
            viewModelFactory.get(),
            userErrorHandler.get(),
            workoutDetailsLauncher.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<UserErrorHandler>,
            workoutDetailsLauncher: Provider<WorkoutDetailsLauncher>,
            analytics: Provider<Analytics>
        ): WorkoutViewModelProvider {
            // Only stores the providers; nothing is resolved until get runs.
            return WorkoutViewModelProvider(
                viewModelFactory,
                userErrorHandler,
                workoutDetailsLauncher,
                analytics
            )
        }

        /**
         * Builds the fragment straight from already resolved values, without going through the
         * providers.
         */
        fun createInstance(
            viewModelFactory: ViewModelFactory,
            userErrorHandler: UserErrorHandler,
            workoutDetailsLauncher: WorkoutDetailsLauncher,
            analytics: Analytics
        ): PackFragment {
            return PackFragment(
                viewModelFactory,
                userErrorHandler,
                workoutDetailsLauncher,
                analytics
            )
        }
    }
}
