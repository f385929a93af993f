/*
 * Holds notes editing state; notesChanged is true when the current text differs from the original.
 */
package app.history

data class HistoryNotesState(
    private val originalNotesValue: String = "",
    val notesValue: String = "",
    private val noteSaved: Boolean = false,
    val editMode: Boolean = false,
) {
    val notesChanged = notesValue != originalNotesValue
}
