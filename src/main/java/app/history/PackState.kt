/*
 * Lists what the history details screen reads and calls on its view model. Three MutableStateFlow
 * getters carry the workout, the delete result and the goal feedback. The notes and title are
 * observed as read-only Flows, changed through the edit calls and then saved with
 * saveChangesIfEdited.
 */
package app.history

import app.common.ChartState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the history details screen reads from and does through its scoped view model
 * ([WorkoutSummaryViewModel]): the workout, its title and notes while they are edited, deleting it
 * and the weekly-goal progress shown after it.
 */
interface PackState {
    /** The workout with its leaderboard and the signed-in user. */
    fun getWorkoutState(): MutableStateFlow<ChartState<HistoryWorkoutDetailsState>>

    /** Deleting the workout; true once it is deleted. */
    fun getActionState(): MutableStateFlow<ChartState<DeleteHistoryWorkoutState>>

    /** The weekly-goal progress to celebrate, if the workout counts towards it. */
    fun getFeedbackState(): MutableStateFlow<ChartState<HistoryProgressState>>

    /** Marks the progress as shown. */
    fun clearFeedback()

    /** Loads the workout, from the cache when it has it. */
    fun loadSummary()

    /**
     * These are plain Flows, not mutable ones, so the screen cannot write notes or title state
     * through them; changes go through the edit calls below.
     */
    fun observeNotesState(): Flow<ChartState<HistoryNotesState>>

    fun observeTitleState(): Flow<ChartState<HistoryTitleState>>

    /**
     * Switches notes editing on or off; while it is on, updateEditedNotes carries each change of
     * the text.
     */
    fun setNotesEditMode(value: Boolean)

    fun updateEditedNotes(note: String)

    /** Deletes the workout. */
    fun resetNotesEdits()

    /**
     * Carries each change of the edited title text as the user types.
     */
    fun updateEditedTitle(note: String)

    /** Switches title editing on or off, back to the saved title. */
    fun cancelEdits()

    /** Saves the title and the notes that are being edited and changed. */
    fun saveChangesIfEdited()

    /** Whether the user's units are metric. */
    fun isMetric(): Boolean
}

/** The view model's actions under the name it implements them by. */
typealias WorkoutSummaryActions = PackState
