/*
 * Builds WorkoutUploadManager instances for injection. The factory holds Context and Moshi
 * providers, and get() resolves only the Context, passing the Moshi provider through unresolved.
 */
package app.auth

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider

class WorkoutUploadManagerFactory(
    private val context: Provider<android.content.Context>,
    private val moshi: Provider<Moshi>,
) : Factory<WorkoutUploadManager> {
    companion object {
        @JvmStatic
        fun create(
            context: Provider<android.content.Context>,
            moshi: Provider<Moshi>,
        ): WorkoutUploadManagerFactory {
            return WorkoutUploadManagerFactory(context, moshi)
        }

        fun createUploadManager(
            context: Context,
            moshi: Provider<Moshi>,
        ): WorkoutUploadManager {
            return WorkoutUploadManager(context, moshi)
        }
    }

    /**
     * Creates a new manager on every call rather than reusing one.
     */
    override fun get(): WorkoutUploadManager {
        return createUploadManager(context.get(), moshi)
    }
}
