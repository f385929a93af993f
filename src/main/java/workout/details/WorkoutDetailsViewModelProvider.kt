/*
 * Builds WorkoutDetailsViewModel instances for Dagger from five Providers. get() reads every
 * provider on each call and passes the values to createViewModel. createViewModel calls the
 * constructor with the arguments in the same order. createProvider is the static entry point that
 * wraps the five providers in a new factory.
 */
package workout.details

import app.common.ResourceController
import app.auth.UserAuthRepository
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions
import network.ImpactWrapProxy
import packinfo.PackInfoRepository

class WorkoutDetailsViewModelProvider(
    private val repository: Provider<PackInfoRepository>,
    private val impactWrapFunctions: Provider<CloudFunctions>,
    private val userRepository: Provider<UserAuthRepository>,
    private val impactWrapProxy: Provider<ImpactWrapProxy>,
    private val res: Provider<ResourceController>)
    : Factory<WorkoutDetailsViewModel> {

    public override fun get(): WorkoutDetailsViewModel {
        // The providers are resolved here, not when the factory is built, so each get() returns a
        // new view model made from whatever the providers give at that moment.
        return createViewModel(repository.get(),impactWrapFunctions.get(), userRepository.get(), impactWrapProxy.get(), res.get())
    }

    companion object {
        @JvmStatic
        fun createProvider(repository: Provider<PackInfoRepository>,
                           impactWrapFunctions: Provider<CloudFunctions>,
                           userRepository: Provider<UserAuthRepository>,
                           impactWrapProxy: Provider<ImpactWrapProxy>,
                           res: Provider<ResourceController>) : WorkoutDetailsViewModelProvider {
            return WorkoutDetailsViewModelProvider(repository, impactWrapFunctions, userRepository, impactWrapProxy, res)
        }

        fun createViewModel(repository: PackInfoRepository,
                            impactWrapFunctions: CloudFunctions,
                            userRepository: UserAuthRepository,
                            impactWrapProxy: ImpactWrapProxy,
                            res: ResourceController ) : WorkoutDetailsViewModel {
            return WorkoutDetailsViewModel(repository, impactWrapFunctions, userRepository, impactWrapProxy, res)
        }
    }
}
