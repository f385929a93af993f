/*
 * Dagger factory for WorkoutApi: each get call resolves a ServiceFactory from its provider and
 * hands it, together with the module, to provide, which calls ServiceModule.provideWorkoutApi.
 */
package app.di2

import app.workout4.WorkoutApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class ProvideWorkoutApiFactory(
  private val module: ServiceModule,
  private val serviceFactory: Provider<ServiceFactory>
) : Factory<WorkoutApi> {
  override fun `get`(): WorkoutApi = provide(module, serviceFactory.get())

  public companion object {
    @JvmStatic
    public fun create(module: ServiceModule, serviceFactory: Provider<ServiceFactory>):
        ProvideWorkoutApiFactory = ProvideWorkoutApiFactory(module, serviceFactory)

    // A null result from the module makes checkNotNull throw with this message rather than pass
    // null on.
    public fun provide(module: ServiceModule, serviceFactory: ServiceFactory): WorkoutApi =
        Preconditions.checkNotNull(module.provideWorkoutApi(serviceFactory),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
