package app.fit.export

import android.content.Context
import mf.e_2
import zf.a_2

class FitFileWriterProvider(
    private val contextProvider: a_2<Context>,
) : e_2<FitFileWriter> {
    /**
     * Each call builds a new writer, and so a new cache file, with no reuse.
     */
    override fun get(): FitFileWriter = createWriter(
        contextProvider.get()
    )

    companion object {
        @JvmStatic
        fun create(contextProvider: a_2<Context>): FitFileWriterProvider = FitFileWriterProvider(contextProvider)

        // Goes through the injected Context constructor, which writes into the context's cache
        // directory.
        fun createWriter(context: Context): FitFileWriter = FitFileWriter(context)
    }
}
