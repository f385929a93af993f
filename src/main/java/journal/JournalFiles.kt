/*
 * Holds a file-name pattern matching journal files and a reified shortcut that asks Moshi for T's
 * adapter.
 */
package journal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** The names FileJournalWriter gives its journals: workout_journal_<random UUID>.json. */
internal val journalFileRegex = Regex("workout_journal_[0-9a-fA-F-]+\\.json")

internal inline fun <reified T> Moshi.adapterOf(): JsonAdapter<T> = adapter(T::class.java)
