/*
 * Dagger-style factory that builds a FitRecordingWriter from provided dependencies. Each get call
 * asks both providers again and constructs a new writer, which writes its own file header on
 * construction; create wraps providers, while createWriter builds a writer directly.
 */
package app.fit.export

import app.datetime.TimeProvider
import dagger.internal.Factory
import javax.inject.Provider

class FitRecordingWriterProvider(
    private val writer: Provider<RecordingWriter>,
    private val timeProvider: Provider<TimeProvider>
) : Factory<FitRecordingWriter> {
    override fun get(): FitRecordingWriter = createWriter(writer.get(), timeProvider.get())

    companion object {
        /**
         * Creates a new factory for [FitRecordingWriter]
         */
        @JvmStatic
        fun create(
            writer: Provider<RecordingWriter>,
            timeProvider: Provider<TimeProvider>
        ): FitRecordingWriterProvider = FitRecordingWriterProvider(writer, timeProvider)

        fun createWriter(writer: RecordingWriter, timeProvider: TimeProvider): FitRecordingWriter
                = FitRecordingWriter(writer, timeProvider)
    }
}
