/*
 * Builds the Moshi instance from two injected adapter sets by adding each element to one
 * Moshi.Builder in iteration order. defaultAdapters supplies an ordered set of the app's own
 * adapters. Moshi consults adapters in the order they were added, so the order of the merged set
 * decides which adapter wins for a type.
 */
package app.network2

import app.workout.json.DoubleListAdapterFactory
import app.workout.json.SegmentAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import si.garratia.impactwrap.common.retrofit.moshi.adapters.InstantJsonAdapter
import si.garratia.impactwrap.common.retrofit.moshi.adapters.LocalDateTimeJsonAdapter
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectIdAdapterFactory
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjectsAdapterFactory
import si.garratia.impactwrap.oneplatform.data.json.ProcessedWorkoutTemplateAdapter

@Module
abstract class MoshiModule {
    companion object {
        @Singleton
        @Provides
        fun createMoshi(
            adapters: Set<@JvmSuppressWildcards Any>,
            externalAdapters: Set<@JvmSuppressWildcards Any>
        ): Moshi {
            // Set plus keeps the elements of adapters first, followed by the new elements of
            // externalAdapters. An element equal to one already present is dropped, and entries
            // from adapters take precedence for the same type.
            val combinedAdapters =
                adapters + externalAdapters

            val builder = Moshi.Builder()
            combinedAdapters.forEach { item ->
                when (item) {
                    is JsonAdapter.Factory -> builder.add(item)
                    else -> builder.add(item)
                }
            }
            return builder.build()
        }

        /**
         * The app's own adapters that the REST models need (dates, and the `@SerializeNulls`,
         * `@SkipBadObjects`, `@ObjectId` and `@DoubleEmptyListToNull` qualifiers).
         */
        fun defaultAdapters(): Set<Any> = linkedSetOf(
            InstantJsonAdapter(),
            LocalDateTimeJsonAdapter(),
            SerializeNulls.SerializeNullsAdapterFactory(),
            SkipBadObjectsAdapterFactory(),
            ObjectIdAdapterFactory(),
            DoubleListAdapterFactory(),
            SegmentAdapterFactory(),
            ProcessedWorkoutTemplateAdapter(),
        )
    }
}
