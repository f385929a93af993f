/*
 * Builds FileJournalSource instances in the shape of a Dagger factory.
 */
package journal

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider

class FileJournalSourceProvider(
    private val moshi: Provider<Moshi>,
    private val journalsFolder: Provider<File>
) : Factory<FileJournalSource> {

    /**
     * Each call reads both providers again and returns a new source, so nothing is cached here.
     */
    override fun get(): FileJournalSource = createSource(
        moshi.get(), journalsFolder.get()
    )

    companion object {
        fun createSource(moshi: Moshi, journalsFolder: File): FileJournalSource = FileJournalSource(
            moshi, journalsFolder
        )

        // JvmStatic lets Java callers reach create without the Companion reference. It only wraps
        // the providers and builds no source yet.
        @JvmStatic
        fun create(
            moshi: Provider<Moshi>,
            journalsFolder: Provider<File>
        ): FileJournalSourceProvider = FileJournalSourceProvider(
            moshi, journalsFolder
        )
    }
}
