/*
 * Builds WorkoutViewModel objects for Dagger, with the factory keeping six providers. Each call to
 * get resolves all six and passes the values, in constructor order, to newInstance. create only
 * stores the providers, while newInstance can be called directly with ready values and skips the
 * providers.
 */
package app.workout2

import android.app.Application
import app.datetime.TimeProvider
import app.user.UserInfoRepository
import app.workout5.IntentFactory
import app.workoutinfo.PackInfoRepository
import com.google.android.gms.wearable.CapabilityClient
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Creates [WorkoutViewModel] instances from their providers.
 */
class WorkoutRecorderProvider(
    private val userRepository: Provider<UserInfoRepository>,
    private val application: Provider<Application>,
    private val timeProvider: Provider<TimeProvider>,
    private val workoutServiceIntentProvider: Provider<IntentFactory>,
    private val workoutInfoRepository: Provider<PackInfoRepository>,
    private val capabilityClient: Provider<CapabilityClient>
) : Factory<WorkoutViewModel> {
    /**
     * Returns a new WorkoutViewModel on every call, since newInstance always invokes the
     * constructor. Kotlin evaluates the arguments left to right, so a provider that throws stops
     * every later provider from being called.
     */
    override fun get(): WorkoutViewModel {
        return newInstance(
            userRepository.get(),
            application.get(),
            timeProvider.get(),
            workoutServiceIntentProvider.get(),
            workoutInfoRepository.get(), capabilityClient.get()
        )
    }

    companion object WorkoutRecorderProviderFactory {
        @JvmStatic
        fun create(
            userRepository: Provider<UserInfoRepository>,
            application: Provider<Application>,
            timeProvider: Provider<TimeProvider>,
            workoutServiceIntentProvider: Provider<IntentFactory>,
            workoutInfoRepository: Provider<PackInfoRepository>,
            capabilityClient: Provider<CapabilityClient>
        ): WorkoutRecorderProvider {
            return WorkoutRecorderProvider(
                userRepository, application, timeProvider,
                workoutServiceIntentProvider, workoutInfoRepository, capabilityClient
            )
        }

        /**
         * Does no lookup of its own and is the one place the constructor is called. A change to
         * WorkoutViewModel's parameters therefore needs matching changes here, in get and in
         * create.
         */
        @JvmStatic
        fun newInstance(
            userRepository: UserInfoRepository,
            application: Application,
            timeProvider: TimeProvider,
            workoutServiceIntentProvider: IntentFactory,
            workoutInfoRepository: PackInfoRepository,
            capabilityClient: CapabilityClient
        ): WorkoutViewModel {
            return WorkoutViewModel(
                userRepository, application, timeProvider,
                workoutServiceIntentProvider, workoutInfoRepository, capabilityClient
            )
        }
    }
}
