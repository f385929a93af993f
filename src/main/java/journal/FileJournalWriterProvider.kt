/*
 * Creates FileJournalWriter instances in the shape of a Dagger factory, taking the Moshi instance,
 * IO scope and target folder from providers.
 */
package journal

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dispatch.core.IOCoroutineScope
import java.io.File
import javax.inject.Provider

class FileJournalWriterProvider(
    private val moshi: Provider<Moshi>,
    private val ioScope: Provider<IOCoroutineScope>,
    private val targetFolder: Provider<File>
) : Factory<FileJournalWriter> {

    /**
     * Every call yields a new writer, which launches its own coroutine and opens a new journal
     * file. Each get therefore begins a separate journal.
     */
    override fun get(): FileJournalWriter = createWriter(
        moshi.get(),
        ioScope.get(),
        targetFolder.get()
    )

    companion object {
        // Builds a writer directly from resolved values, without going through providers.
        fun createWriter(
            moshi: Moshi,
            ioScope: IOCoroutineScope,
            targetFolder: File
        ): FileJournalWriter = FileJournalWriter(
            moshi,
            ioScope,
            targetFolder
        )

        // create only stores the providers, and nothing is resolved until get is called.
        @JvmStatic
        fun create(
            moshi: Provider<Moshi>,
            ioScope: Provider<IOCoroutineScope>,
            targetFolder: Provider<File>
        ): FileJournalWriterProvider = FileJournalWriterProvider(
            moshi,
            ioScope,
            targetFolder
        )
    }
}
