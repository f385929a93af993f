/*
 * Dagger factory that builds a fresh FitFileWriter from the provider's current Context on every
 * get call, so each call yields a separate writer and cache file.
 */
package app.fit.export

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class FitFileWriterProvider(
    private val contextProvider: Provider<Context>,
) : Factory<FitFileWriter> {
    override fun get(): FitFileWriter = createWriter(
        contextProvider.get()
    )

    companion object {
        @JvmStatic
        fun create(contextProvider: Provider<Context>): FitFileWriterProvider = FitFileWriterProvider(contextProvider)

        fun createWriter(context: Context): FitFileWriter = FitFileWriter(context)
    }
}
