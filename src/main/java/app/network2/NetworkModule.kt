/*
 * Sets up the HTTP stack: a plain OkHttpClient, a singleton authenticated client, and the
 * ServiceFactory built from a coroutine scope plus Moshi and client providers. The authenticated
 * client's AuthInterceptor attaches a Firebase bearer token and a user agent for signed-in users.
 * Both client builders refuse to run on a thread named main. The interceptor blocks while it
 * awaits the token. Benchmark mode adds header-level logging to either client.
 */
package app.network2

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dispatch.core.DefaultCoroutineScope
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import service.ServiceFactory
import service.ServiceFactoryImpl

@Module
class NetworkModule {
    @Provides
    fun createOkHttpClient(
        @Named("BenchmarkMode")
        benchmarkMode: Boolean
    ): OkHttpClient {
        // check throws IllegalStateException when the current thread is named main, so this client
        // has to be requested from a background thread.
        check(Thread.currentThread().name != "main") { "OkHttp should not be initialized on the main thread" }

        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .let {
                if (benchmarkMode) {
                    it.addInterceptor(HttpLoggingInterceptor().apply {
                        // HEADERS logs request and response lines with their headers but not their
                        // bodies.
                        level = HttpLoggingInterceptor.Level.HEADERS
                    })
                } else it
            }
            .build()
    }

    @Provides
    @Singleton
    fun createAuthenticatedOkHttpClient(
        auth: FirebaseAuth?,
        @Named("VersionName")
        versionName: String,
        @Named("TestBuild")
        testBuild: Boolean,
        @Named("BenchmarkMode")
        benchmarkMode: Boolean,
    ): OkHttpClient {
        check(Thread.currentThread().name != "main") { "OkHttp should not be initialized on the main thread" }

        return OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(testBuild, auth, versionName))
            .let {
                // The auth interceptor is added before the logging one, so the logger sees the
                // Authorization and User-Agent headers it sets, and redactHeader hides the token
                // value in that output.
                if (benchmarkMode) {
                    it.addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.HEADERS
                        redactHeader("Authorization")
                    })
                } else it
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)

            .build()
    }


    // Adds the Firebase bearer token and the user agent to requests of a signed-in user.
    private class AuthInterceptor(
        private val testBuild: Boolean,
        private val auth: FirebaseAuth?,
        private val versionName: String,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Test builds write each request URL to the Crashlytics log before anything else
            // happens.
            if (testBuild) {
                FirebaseCrashlytics.getInstance().log("Loading ${chain.request().url}")
            }
            if (auth?.currentUser != null) {
                try {
                    // Tasks.await blocks this thread until the token task finishes; with
                    // forceRefresh false, Firebase may return a cached token that is still valid.
                    val token = Tasks.await(auth.getAccessToken( /* forceRefresh= */false))
                    return chain.proceed(
                        chain.request().newBuilder()
                            .let {
                                // A null token leaves out the Authorization header, but the
                                // User-Agent header is still set.
                                token.token?.also { token ->
                                    it.header("Authorization", "Bearer $token")
                                }
                                it
                            }
                            .header("User-Agent", "iw-android_$versionName")
                            .build()
                    )
                } catch (e: ExecutionException) {
                    // The task's failure arrives wrapped in an ExecutionException, so its cause is
                    // unwrapped to give the IOException the real error.
                    throw IOException(e.cause ?: e)
                } catch (e: Exception) {
                    throw IOException(e)
                }
            }
            // With no auth instance or no signed-in user, the request goes on unchanged and
            // carries neither header.
            return chain.proceed(chain.request())
        }
    }

    @Provides fun createApi(coroutineScope: DefaultCoroutineScope,
                            moshi: Provider<Moshi>,
                            okHttpClient: Provider<OkHttpClient>,
                            @Named("DefaultBaseUrl")
                            defaultBaseUrl: String): ServiceFactory {
        // Moshi and OkHttpClient are handed over as providers, so creating this factory does not
        // build either of them.
        return ServiceFactoryImpl(coroutineScope, moshi, okHttpClient, defaultBaseUrl)
    }

}
