/*
 * Holds title editing state; titleChanged is true when the current text differs from the original.
 */
package app.history

data class HistoryTitleState(
    private val originalTitleValue: String = "",
    val titleValue: String = "",
    private val titleSaved: Boolean = false,
    val editMode: Boolean = false,
) {
    val titleChanged = titleValue != originalTitleValue
}
