/*
 * Builds the ServiceFactory binding: get() resolves the coroutine scope and base URL, then passes
 * them through provideApi to NetworkModule.createApi together with the Moshi and OkHttpClient
 * providers, which it does not resolve. The two create overloads differ only in whether the caller
 * supplies the module or a new one is made.
 */
package app.network2

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dispatch.core.DefaultCoroutineScope
import javax.inject.Provider
import okhttp3.OkHttpClient
import service.ServiceFactory

class ApiProvider(
  private val module: NetworkModule,
  private val coroutineScope: Provider<DefaultCoroutineScope>,
  private val moshi: Provider<Moshi>,
  private val okHttpClient: Provider<OkHttpClient>,
  private val defaultBaseUrl: Provider<String>
) : Factory<ServiceFactory> {
  /**
   * Moshi and OkHttpClient stay as providers here, so calling get() does not build them or run the
   * client's thread check.
   */
  public override fun `get`(): ServiceFactory = provideApi(module, coroutineScope.get(), moshi,
      okHttpClient, defaultBaseUrl.get())

  public companion object {
    @JvmStatic
    public fun create(
      module: NetworkModule,
      coroutineScope: Provider<DefaultCoroutineScope>,
      moshi: Provider<Moshi>,
      okHttpClient: Provider<OkHttpClient>,
      defaultBaseUrl: Provider<String>,
    ): ApiProvider = ApiProvider(module, coroutineScope, moshi, okHttpClient, defaultBaseUrl)

    /** The default API of the component: the module holds no state, so a fresh one serves. */
    @JvmStatic
    public fun create(
      coroutineScope: Provider<DefaultCoroutineScope>,
      moshi: Provider<Moshi>,
      okHttpClient: Provider<OkHttpClient>,
      defaultBaseUrl: Provider<String>,
    ): ApiProvider = ApiProvider(NetworkModule(), coroutineScope, moshi, okHttpClient, defaultBaseUrl)

    // A null result from the module fails here with a NullPointerException carrying the given
    // message, so it never reaches callers.
    @JvmStatic
    public fun provideApi(
      module: NetworkModule,
      coroutineScope: DefaultCoroutineScope,
      moshi: Provider<Moshi>,
      okHttpClient: Provider<OkHttpClient>,
      defaultBaseUrl: String,
    ): ServiceFactory = Preconditions.checkNotNull(module.createApi(coroutineScope, moshi, okHttpClient,
        defaultBaseUrl), "Cannot return null from a non-@Nullable @Provides method")
  }
}
