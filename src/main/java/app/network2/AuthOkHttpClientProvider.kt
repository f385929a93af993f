/*
 * Supplies the authenticated OkHttpClient binding: get() resolves Firebase auth, the version name
 * and the test and benchmark flags, then passes them through provideAuthenticatedOkHttpClient to
 * NetworkModule, which refuses to run on a thread named main.
 */
package app.network2

import com.google.firebase.auth.FirebaseAuth
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient

class AuthOkHttpClientProvider(
  private val module: NetworkModule,
  private val firebaseAuth: Provider<FirebaseAuth>,
  private val versionName: Provider<String>,
  private val testBuild: Provider<Boolean>,
  private val benchmarkMode: Provider<Boolean>
) : Factory<OkHttpClient> {
  /**
   * Each call reads all four providers again, and this class keeps no client of its own.
   */
  public override fun `get`(): OkHttpClient = provideAuthenticatedOkHttpClient(module,
      firebaseAuth.get(), versionName.get(), testBuild.get(), benchmarkMode.get())

  public companion object {
    @JvmStatic
    public fun create(
      module: NetworkModule,
      firebaseAuth: Provider<FirebaseAuth>,
      versionName: Provider<String>,
      testBuild: Provider<Boolean>,
      benchmarkMode: Provider<Boolean>,
    ): AuthOkHttpClientProvider = AuthOkHttpClientProvider(module, firebaseAuth, versionName,
        testBuild, benchmarkMode)

    // auth may be null, and then the resulting client sends requests without adding headers; a
    // null client from the module becomes a NullPointerException.
    @JvmStatic
    public fun provideAuthenticatedOkHttpClient(
      module: NetworkModule,
      auth: FirebaseAuth?,
      versionName: String,
      testBuild: Boolean,
      benchmarkMode: Boolean,
    ): OkHttpClient = Preconditions.checkNotNull(module.createAuthenticatedOkHttpClient(auth,
        versionName, testBuild, benchmarkMode),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
