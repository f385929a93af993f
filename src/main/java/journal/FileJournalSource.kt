/*
 * Reads workout journals stored as one JSON event per line. listJournalFiles picks the files in
 * the journals folder whose names match journalFileRegex. replay streams one such file's events
 * into a channel produced on the IO dispatcher of the given scope.
 */
package journal

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import dispatch.core.dispatcherProvider
import dispatch.core.withIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.isActive
import okio.buffer
import okio.source
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import java.io.File

class FileJournalSource(
    private val moshi: Moshi,
    private val journalsFolder: File
) : WorkoutJournalReader {

    override suspend fun listJournalFiles(): List<File> = withIO {
        // listFiles gives null when the folder is missing or unreadable, and that becomes an empty
        // list.
        journalsFolder.listFiles { file -> journalFileRegex.matches(file.name) }?.toList() ?: emptyList()
    }

    override fun replay(file: File, scope: CoroutineScope): ReceiveChannel<JournalEvent> =
        scope.produce<JournalEvent>(scope.coroutineContext.dispatcherProvider.io) {
            if (!file.exists()) return@produce
            file.source().buffer().use { bufferedSource ->

                while (true) {
                    val line = bufferedSource.readUtf8Line()
                    // Checking isActive on each line stops reading once the scope is cancelled.
                    if (!isActive || line == null) break
                    if (line.isBlank()) continue
                    try {
                        // Lines with malformed JSON or mismatched fields are skipped. A line
                        // holding JSON null makes requireNotNull throw, and that ends the channel
                        // with the error.
                        send(requireNotNull(moshi.adapterOf<JournalEvent>().fromJson(line)))
                    } catch (e: JsonEncodingException) {
                        // ignored
                    } catch (e: JsonDataException) {
                        // ignored
                    }
                }
            }
        }
}
