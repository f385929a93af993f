/*
 * Supplies the FirebaseAnalytics instance built by AppModule as a Dagger factory. create() only
 * stores the module and Context provider; each get() resolves the Context and calls
 * provideAnalytics, which throws if the module returns null.
 */
package app.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class AnalyticsProvider(
    private val module: AppModule,
    private val context: Provider<Context>,
) : Factory<FirebaseAnalytics> {

    /**
     * The Context is fetched from its provider on every call, not at construction, and nothing is
     * cached between calls.
     */
    override fun get(): FirebaseAnalytics =
        AnalyticsProvider.provideAnalytics(module, context.get())

    public companion object {
        @JvmStatic
        public fun create(
            module: AppModule,
            context: Provider<Context>,
        ): AnalyticsProvider = AnalyticsProvider(module, context)

        @JvmStatic
        public fun provideAnalytics(module: AppModule, context: Context): FirebaseAnalytics =
            Preconditions.checkNotNull(
                module.analytics(context),
                "Cannot return null from a non-@Nullable @Provides method",
            )
    }
}
