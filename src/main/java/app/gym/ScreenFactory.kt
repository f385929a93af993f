/*
 * Builds GymSelectionViewModel instances for dependency injection. Each get() call takes a value
 * from all four providers and passes them to newScreen. newScreen calls the view model constructor
 * with matching named arguments. The static create only stores the providers, and nothing is
 * resolved until get() runs.
 */
package app.gym

import app.auth.UserAuthRepository
import app.bags.BagApi
import app.messaging.PushRegistrationManager
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions

// Factory to create ViewModels with injected dependencies
class ScreenFactory(
  private val impactWrapFunctionsProvider: Provider<CloudFunctions>,
  private val firebaseRegisterProvider: Provider<PushRegistrationManager>,
  private val userRepositoryProvider: Provider<UserAuthRepository>,
  private val gymRepositoryProvider: Provider<BagApi>,
) : Factory<GymSelectionViewModel> {
  /**
   * Providers are resolved on every call, so whether repeated calls share dependencies depends on
   * how each Provider is scoped, not on this class.
   */
  override fun get(): GymSelectionViewModel =
    newScreen(
      impactWrapFunctions = impactWrapFunctionsProvider.get(),
      firebaseRegister = firebaseRegisterProvider.get(),
      userRepository = userRepositoryProvider.get(),
      gymRepository = gymRepositoryProvider.get(),
    )

  companion object {
    // @JvmStatic exposes create as a static method on ScreenFactory, so Java callers need not go
    // through the Companion instance.
    @JvmStatic
    fun create(
      impactWrapFunctions: Provider<CloudFunctions>,
      firebaseRegister: Provider<PushRegistrationManager>,
      userRepository: Provider<UserAuthRepository>,
      gymRepository: Provider<BagApi>,
    ): ScreenFactory =
      ScreenFactory(
        impactWrapFunctionsProvider = impactWrapFunctions,
        firebaseRegisterProvider = firebaseRegister,
        userRepositoryProvider = userRepository,
        gymRepositoryProvider = gymRepository,
      )

    // Builds the view model from instances that are already resolved. It does no checks or caching
    // and returns a new view model on every call.
    fun newScreen(
      impactWrapFunctions: CloudFunctions,
      firebaseRegister: PushRegistrationManager,
      userRepository: UserAuthRepository,
      gymRepository: BagApi,
    ): GymSelectionViewModel =
      GymSelectionViewModel(
        impactWrapFunctions = impactWrapFunctions,
        firebaseRegister = firebaseRegister,
        userRepository = userRepository,
        gymRepository = gymRepository,
      )
  }
}
