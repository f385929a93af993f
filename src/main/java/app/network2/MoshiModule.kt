package app.network2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Builds the app's single Moshi instance from two multibound adapter sets, merged before
 * registration.
 */
@Module
abstract class MoshiModule {
    companion object {
        @Singleton
        @Provides
        fun createMoshi(
            adapters: Set<@JvmSuppressWildcards Any>,
            externalAdapters: Set<@JvmSuppressWildcards Any>
        ): Moshi {
            // Set union drops an adapter that appears in both sets, so it is registered once.
            val combinedAdapters =
                adapters + externalAdapters

            val builder = Moshi.Builder()
            // Both branches call builder.add, picking the factory overload or the reflective
            // object overload.
            combinedAdapters.forEach { item ->
                when (item) {
                    is JsonAdapter.Factory -> builder.add(item)
                    else -> builder.add(item)
                }
            }
            return builder.build()
        }
    }
}
