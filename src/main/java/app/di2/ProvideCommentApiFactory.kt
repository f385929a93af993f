/*
 * Supplies a CommentApi to Dagger: get pulls a ServiceFactory from the injected provider on every
 * call and passes it with the module to provide, which delegates to
 * ServiceModule.provideCommentApi.
 */
package app.di2

import app.workout4.CommentApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class ProvideCommentApiFactory(
  private val module: ServiceModule,
  private val serviceFactory: Provider<ServiceFactory>
) : Factory<CommentApi> {
  override fun `get`(): CommentApi = provide(module, serviceFactory.get())

  public companion object {
    @JvmStatic
    public fun create(module: ServiceModule, serviceFactory: Provider<ServiceFactory>):
        ProvideCommentApiFactory = ProvideCommentApiFactory(module, serviceFactory)

    // Throws with the given message instead of returning null if the module method yields null.
    public fun provide(module: ServiceModule, serviceFactory: ServiceFactory): CommentApi =
        Preconditions.checkNotNull(module.provideCommentApi(serviceFactory),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
