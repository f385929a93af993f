/*
 * Supplies the plain OkHttpClient binding: each get() reads the benchmark flag and delegates to
 * NetworkModule.createOkHttpClient, which throws if called on a thread named main.
 */
package app.network2

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient

class OkHttpClientProvider(
  private val module: NetworkModule,
  private val benchmarkMode: Provider<Boolean>
) : Factory<OkHttpClient> {
  public override fun `get`(): OkHttpClient = provideOkHttpClient(module, benchmarkMode.get())

  public companion object {
    @JvmStatic
    public fun create(module: NetworkModule, benchmarkMode: Provider<Boolean>):
        OkHttpClientProvider = OkHttpClientProvider(module, benchmarkMode)

    // A null client from the module fails here with a NullPointerException carrying the given
    // message.
    @JvmStatic
    public fun provideOkHttpClient(module: NetworkModule, benchmarkMode: Boolean): OkHttpClient =
        Preconditions.checkNotNull(module.createOkHttpClient(benchmarkMode),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
