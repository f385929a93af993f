/*
 * Supplies BrideVanRepository through Dagger's Factory contract. create wraps four providers into
 * a factory. get reads each provider at call time and passes the values to newInstance, which is
 * the one place in this file where the repository's constructor is called.
 */
package app.gym.sessions

import android.content.Context
import app.gym.session.BrideVanRepository
import app.gym.session.WorkoutApi
import app.user.UserInfoRepository
import app.workout.PackInfoRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a BrideVanRepository from the context, the gym session API, the user repository and the
 * workout info repository; every get() resolves the providers anew.
 */
internal class BrideVanRepositoryFactory(
    private val context: Provider<Context>,
    private val gymFunctions: Provider<WorkoutApi>,
    private val userRepository: Provider<UserInfoRepository>,
    private val workoutInfoRepository: Provider<PackInfoRepository>,
) : Factory<BrideVanRepository> {

    /**
     * Nothing is cached here, so each get call builds and returns a new BrideVanRepository from
     * whatever the providers yield at that moment.
     */
    override fun get(): BrideVanRepository =
        newInstance(context.get(), gymFunctions.get(), userRepository.get(), workoutInfoRepository.get())

    companion object {
        // JvmStatic lets Java callers reach create directly on the class rather than through
        // Companion.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            gymFunctions: Provider<WorkoutApi>,
            userRepository: Provider<UserInfoRepository>,
            workoutInfoRepository: Provider<PackInfoRepository>,
        ): BrideVanRepositoryFactory =
            BrideVanRepositoryFactory(context, gymFunctions, userRepository, workoutInfoRepository)

        // Takes resolved values rather than providers, so a caller that already holds the four
        // instances can build the repository without a factory.
        fun newInstance(
            context: Context,
            gymFunctions: WorkoutApi,
            userRepository: UserInfoRepository,
            workoutInfoRepository: PackInfoRepository,
        ): BrideVanRepository =
            BrideVanRepository(context, gymFunctions, userRepository, workoutInfoRepository)
    }
}
