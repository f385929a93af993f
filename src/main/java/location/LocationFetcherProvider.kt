/*
 * Supplies LocationFetcher instances for dependency injection and resolves the context and
 * location client providers only when a fetcher is requested.
 */
package location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import javax.inject.Provider

internal class LocationFetcherProvider(
    private val context: Provider<Context>,
    private val locationClient: Provider<FusedLocationProviderClient>,
) : Provider<LocationFetcher> {
    /**
     * Every call resolves both providers again and builds a new fetcher, and nothing is cached.
     */
    override fun get(): LocationFetcher {
        return createFetcher(context.get(), locationClient.get())
    }

    /**
     * create wraps the providers without resolving them, while createFetcher builds a fetcher
     * directly from already resolved values.
     */
    internal companion object Companion {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            locationClient: Provider<FusedLocationProviderClient>,
        ): LocationFetcherProvider {
            return LocationFetcherProvider(context, locationClient)
        }

        fun createFetcher(
            context: Context,
            locationClient: FusedLocationProviderClient,
        ): LocationFetcher {
            return LocationFetcher(context, locationClient)
        }
    }
}
