/*
 * Appends journal events to a fresh file, one JSON object per line, through a single writer
 * coroutine. write, stop and runUntilDone only queue commands on a buffered channel. The coroutine
 * launched at construction drains them in order, so events queued before a Start or Stop command
 * are written first. Start ends writing and keeps the file, while Stop ends it and deletes the
 * file.
 */
package journal

import com.squareup.moshi.Moshi
import dispatch.core.IOCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import java.io.File
import java.util.UUID

class FileJournalWriter(
    private val moshi: Moshi,
    ioScope: IOCoroutineScope,
    targetFolder: File
) : Journaller {

    private sealed class WriterCommand {
        object StartCommand : WriterCommand()
        object StopCommand : WriterCommand()
        data class Write(val event: JournalEvent) : WriterCommand()
    }

    /**
     * A random UUID in the name gives each writer its own file.
     */
    override val file = File(targetFolder, "workout_journal_${UUID.randomUUID()}.json")
    private var commands = Channel<WriterCommand>(Channel.BUFFERED)

    private val writerJob: Job = ioScope.launch {
        var stopped = false
        // consume cancels the channel once writing ends, so later trySend calls fail and are
        // ignored.
        commands.consume {
            // The sink is opened right after construction, creating the file without waiting for
            // runUntilDone.
            file.sink().buffer().use {
                for (command in commands) {
                    when (command) {
                        is WriterCommand.StartCommand -> break
                        is WriterCommand.Write -> {
                            it.writeUtf8(requireNotNull(moshi.adapterOf<JournalEvent>().toJson(command.event)))
                            it.writeUtf8("\n")
                            // Flushing after every line puts each event into the file even if the
                            // sink is never closed normally.
                            it.flush()
                        }
                        is WriterCommand.StopCommand -> {
                            stopped = true
                            break
                        }
                    }
                }
            }

            // a stopped journal is not kept
            if (stopped) {
                file.delete()
            }
        }
    }

    override suspend fun runUntilDone() {
        // The trySend result is ignored, so with the buffer full or the channel already cancelled
        // the command is dropped.
        commands.trySend(WriterCommand.StartCommand)
        // join returns once the loop has ended and the file is closed, or deleted after Stop.
        writerJob.join()
    }

    override fun stop() {
        commands.trySend(WriterCommand.StopCommand)
    }

    override fun write(event: JournalEvent) {
        commands.trySend(WriterCommand.Write(event))
    }
}
