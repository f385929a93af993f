/*
 * Dagger factory for FitWorkoutUploadManager. get() resolves the Context provider on each call and
 * builds a new manager. The Moshi provider is passed along unresolved for the manager to use. The
 * companion's two create overloads build either this factory or a manager directly.
 */
package app.auth

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

class FitWorkoutUploadManagerProvider(
    private val context: Provider<Context>,
    private val moshi: Provider<Moshi>
) : Factory<FitWorkoutUploadManager> {
    /**
     * Nothing is cached here, so each call returns a separate manager instance.
     */
    override fun get(): FitWorkoutUploadManager {
        return FitWorkoutUploadManagerFactory.create(
            context = context.get(),
            moshi = moshi
        )
    }

    companion object FitWorkoutUploadManagerFactory {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            moshi: Provider<Moshi>
        ): FitWorkoutUploadManagerProvider =
            FitWorkoutUploadManagerProvider(context, moshi)

        fun create(context: Context, moshi: Provider<Moshi>) =
            FitWorkoutUploadManager(
                context = context,
                moshi = moshi
            )
    }
}
