/*
 * Drives the screen for one finished workout from history: it fetches the workout for the id in
 * the navigation key, exposes it and its leaderboard through workoutState, and lets the user edit
 * the title and notes or share the workout. Title and notes each keep an original value, an edited
 * value and an edit-mode flag, which observeNotesState and observeTitleState merge with a save
 * state into one flow. saveChangesIfEdited starts a save only when edit mode is on and the text
 * differs. Each load also sends an open-workout data item to the wearable through DataClient,
 * onCleared sends a close item, and publishSummary fills feedbackState with weekly goal progress
 * when the workout is celebratable.
 */
package app.history

import app.analytics.Analytics
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import app.common.ChartState
import app.common.ResourceController
import app.common.combineWithState as mergeState
import app.workouthistory.error.EmptyDataException
import app.workouthistory.error.UnexpectedException
import app.workout3.WorkoutMessagePath as WorkoutEvent
import app.workout3.WorkoutDataKey as WorkoutEventParam
import app.goal.GoalValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.navigation.history.HistoryWorkoutDetailsKey
import si.garratia.impactwrap.home.data.model.ProgressUserValues
import si.garratia.impactwrap.workout.data.model.RenameWorkoutBodyModel
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import user.UserInfoRepository
import app.user.User as UserRepository
import services.ViewModel as BaseViewModel
import weeklygoal.WeeklyGoalRepository
import app.workout4.CommentSource
import app.history.HistoryWorkoutDetailsState as WorkoutSummaryState
import workout.WorkoutHistoryRepository
import app.workout4.WorkoutRepository
import java.util.Random

class WorkoutSummaryViewModel(
    private val resources: ResourceController,
    private val workoutHistoryRepository: WorkoutHistoryRepository,
    private val commentsRepository: CommentSource,
    private val userRepository: UserRepository,
    private val userInfoRepository: UserInfoRepository,
    private val historyCelebrationRepository: WorkoutRepository,
    private val weeklyGoalRepository: WeeklyGoalRepository,
    private val analytics: Analytics,
    private val wearableDataClient: DataClient
) : BaseViewModel(resources.scope), WorkoutSummaryActions {

    /**
     * Starts as ChartStateLoaded; loadWorkoutSummary replaces it with the fetched summary, and
     * saveNotesChanges reads the comment id from it.
     */
    private val workoutState = MutableStateFlow<ChartState<WorkoutSummaryState>>(
        ChartState.ChartStateLoaded()
    )

    /**
     * Holds the outcome of resetNotesEdits; its flag starts false and becomes true once the share
     * call returns.
     */
    private val actionState = MutableStateFlow<ChartState<DeleteHistoryWorkoutState>>(
        ChartState.ChartStateLoading(
            DeleteHistoryWorkoutState(false)
        )
    )

    /**
     * Read by saveChangesIfEdited; cancelEdits flips the title flag, and each successful save sets
     * its flag back to false.
     */
    private val notesEditMode by savedStateFlowOf { false }
    private val titleEditMode by savedStateFlowOf { false }

    /**
     * Original values hold the last loaded text, edited values follow user input, and
     * saveChangesIfEdited compares the two to decide whether to save.
     */
    private val originalNotes by savedStateFlowOf { "" }
    private val editedNotes by savedStateFlowOf { "" }

    private val originalTitle by savedStateFlowOf { "" }
    private val editedTitle by savedStateFlowOf { "" }

    /**
     * The data flag becomes true after a save finishes and is passed into HistoryNotesState or
     * HistoryTitleState as the third argument.
     */
    private val notesSaveState = MutableStateFlow<ChartState<Boolean>>(ChartState.ChartStateLoading(false))
    private val titleSaveState = MutableStateFlow<ChartState<Boolean>>(ChartState.ChartStateLoading(false))

    /**
     * The initial ChartStateLoaded value is what lets loadWorkoutSummary call publishSummary;
     * publishSummary and clearFeedback both emit ChartStateLoading, so later reloads skip
     * publishing unless the state returns to ChartStateLoaded.
     */
    private val feedbackState = MutableStateFlow<ChartState<HistoryProgressState>>(
        ChartState.ChartStateLoaded()
    )
    override fun getWorkoutState(): MutableStateFlow<ChartState<WorkoutSummaryState>> {
        return workoutState
    }

    override fun getActionState(): MutableStateFlow<ChartState<DeleteHistoryWorkoutState>> {
        return actionState
    }

    override fun getFeedbackState(): MutableStateFlow<ChartState<HistoryProgressState>> {
        return feedbackState
    }

    /**
     * Emitting an empty HistoryProgressState also stops later loads from calling publishSummary.
     */
    override fun clearFeedback() {
        resources.launchResourceControlTask(feedbackState) {
            // Clears feedback State
            emitValue(ChartState.ChartStateLoading(HistoryProgressState()))
        }
    }

    override fun loadSummary() {
        loadWorkoutSummary()
    }

    /**
     * Passes forceRefresh true so the repository refreshes when the screen comes back, while
     * loadSummary uses the default false.
     */
    override fun onResume() {
        loadWorkoutSummary(true)
    }

    /**
     * Sends CLOSE_WORKOUT_COMPLETED before the base class clears; the random trigger makes the
     * data map differ between calls, so DataClient sees a changed item.
     */
    override fun onCleared() {
        val flow = PutDataMapRequest.create(WorkoutEvent.CLOSE_WORKOUT_COMPLETED.path).setUrgent()
        flow.dataMap.putString(WorkoutEventParam.TRIGGER.key, Random().nextInt().toString())
        wearableDataClient.putDataItem(flow.asPutDataRequest())
        super.onCleared()
    }

    private fun loadWorkoutSummary(forceRefresh: Boolean = false) {
        resources.launchResourceControlTask(workoutState) {
            // The cast throws if the screen key is not a HistoryWorkoutDetailsKey; its shareToken
            // is also passed to the repository.
            val workoutId = (key as HistoryWorkoutDetailsKey).workoutId
            val generatorTrigger = Random().nextInt().toString()
            val workoutSummary = workoutHistoryRepository.updateHistory(
                workoutId,
                (key as HistoryWorkoutDetailsKey).shareToken,
                forceRefresh
            )

            // Set initial values
            originalTitle.value = workoutSummary.name
            editedTitle.value = workoutSummary.name

            // A workout without its own comment yields empty notes, so original and edited both
            // start empty and saveChangesIfEdited sees no change.
            val notes = workoutSummary.ownComment?.text ?: ""
            originalNotes.value = notes
            editedNotes.value = notes

            // Optional metrics are written only when present, AVG_IW is truncated to an Int, and
            // duration is always sent as a Double.
            val flow = PutDataMapRequest.create(WorkoutEvent.OPEN_WORKOUT_COMPLETED.path).setUrgent()
            flow.dataMap.putString(WorkoutEventParam.TRIGGER.key, generatorTrigger)
            flow.dataMap.putString(WorkoutEventParam.WORKOUT_ID.key, workoutSummary.id)
            flow.dataMap.putString(WorkoutEventParam.WORKOUT_NAME.key, workoutSummary.name)
            workoutSummary.summary.averageHeartRate?.let {
                flow.dataMap.putDouble(WorkoutEventParam.AVG_HR.key, it.toDouble())
            }
            workoutSummary.summary.averageImpactScore?.let {
                flow.dataMap.putInt(WorkoutEventParam.AVG_IW.key, it.toInt())
            }
            workoutSummary.summary.caloriesBurned?.let {
                flow.dataMap.putDouble(WorkoutEventParam.CAL_BURNED.key, it.toDouble())
            }
            flow.dataMap.putDouble(WorkoutEventParam.DURATION.key, workoutSummary.summary.duration.toDouble())
            val e = flow.asPutDataRequest()
            wearableDataClient.putDataItem(e)

            val leaderBoard = workoutSummary.leaderboard

            // sortedBy on a Boolean puts participants with a uid before those without and
            // otherwise keeps their order, then drops highlighted ones; entries whose isHighlight
            // is null stay. For example [A(uid null), B(uid 5, highlighted), C(uid 7)] becomes [C,
            // A]. The result is null when there is no leaderboard or participant list.
            val userPosition = leaderBoard?.participants?.sortedBy { it -> it.uid == null }?.filterNot { it.isHighlight == true }

            emitValue(
                ChartState.ChartStateLoading(
                    WorkoutSummaryState(
                        workoutSummary = workoutSummary,
                        achievedWith = userPosition,
                        userId = userRepository.requireUid()
                    )
                )
            )

            // publishSummary runs as its own task, so the summary is emitted before any
            // celebration data is fetched.
            if (feedbackState.value is ChartState.ChartStateLoaded) {
                publishSummary(workoutSummary)
            }
        }
    }

    override fun observeNotesState(): Flow<ChartState<HistoryNotesState>> {
        // Emits again whenever any of the four flows changes; the lambda parameters follow the
        // order of the flows passed to combine, which differs from observeTitleState.
        return combine(
            notesSaveState,
            editedNotes,
            notesEditMode,
            originalNotes
        ) { saveState, edited, editMode, original ->
            mergeState(
                ChartState.ChartStateLoading(HistoryNotesState(original, edited, saveState.data == true, editMode)),
                saveState
            )
        }
    }

    /**
     * Same merge as observeNotesState, except the flows list edit mode before the edited text.
     */
    override fun observeTitleState(): Flow<ChartState<HistoryTitleState>> {
        return combine(
            titleSaveState,
            titleEditMode,
            editedTitle,
            originalTitle
        ) { saveState, editMode, edited, original ->
            mergeState(
                ChartState.ChartStateLoading(HistoryTitleState(original, edited, saveState.data == true, editMode)),
                saveState
            )
        }
    }

    override fun setNotesEditMode(value: Boolean) {
        notesEditMode.update { value }
    }


    override fun updateEditedNotes(note: String) {
        editedNotes.value = note
    }

    /**
     * Calls shareWorkout with the key's workoutId and packId, then sets the action state's flag to
     * true.
     */
    override fun resetNotesEdits() {
        resources.launchResourceControlTask(actionState) {
            val workoutId = (key as HistoryWorkoutDetailsKey).workoutId
            workoutHistoryRepository.shareWorkout(workoutId, (key as HistoryWorkoutDetailsKey).packId)
            emitValue(ChartState.ChartStateLoading(DeleteHistoryWorkoutState(true)))
        }
    }

    override fun updateEditedTitle(note: String) {
        editedTitle.value = note
    }

    /**
     * Restores only the title to its original text and flips titleEditMode; notes edits are left
     * as they are.
     */
    override fun cancelEdits() {
        editedTitle.update { originalTitle.value }
        titleEditMode.update { !titleEditMode.value }
    }

    /**
     * Title and notes are checked independently, so one call can start both saves; nothing happens
     * when edit mode is off or the text is unchanged.
     */
    override fun saveChangesIfEdited() {
        if (titleEditMode.value && editedTitle.value != originalTitle.value) {
            saveTitleChanges()
        }
        if (notesEditMode.value && editedNotes.value != originalNotes.value) {
            saveNotesChanges()
        }
    }

    private fun saveNotesChanges() {
        resources.launchResourceControlTask(notesSaveState) {
            val workoutId = (key as HistoryWorkoutDetailsKey).workoutId
            // Taken from the last loaded summary, so it is null before a load has finished or when
            // the user has no comment.
            val commentId = workoutState.value.data?.workoutSummary?.ownComment?.commentId
            val updatedNotes = editedNotes.value.trim()
            // Blank original notes go to getComment with the new text; otherwise an existing
            // comment is deleted when the trimmed text is empty, or updated with it. Non-blank
            // originals without a comment id emit EmptyDataException. For example, original "" and
            // edited "  legs " sends "legs".
            if (originalNotes.value.isBlank()) {
                commentsRepository.getComment(workoutId, updatedNotes)
            } else if (commentId != null) {
                if (updatedNotes.isEmpty()) {
                    commentsRepository.deleteComment(workoutId, commentId)
                } else {
                    commentsRepository.updateComment(workoutId, commentId, updatedNotes)
                }
            } else {
                emitValue(ChartState.ChartStateError(EmptyDataException()))
            }
            /***
             * track when worckout note is updated
             */
            analytics.trackEvent("workout_note_changed")
            // Starts a reload as a separate task so the original values and comment id follow the
            // server, then leaves edit mode and marks the save done.
            loadWorkoutSummary(false)
            notesEditMode.update { false }
            emitValue(ChartState.ChartStateLoading(true))
        }
    }

    /**
     * False when no user info is cached or when units is anything other than the exact string
     * metric.
     */
    override fun isMetric(): Boolean = userInfoRepository.getCachedUserInfo()?.userData?.units == "metric"

    private fun saveTitleChanges() {
        resources.launchResourceControlTask(titleSaveState) {
            val updatedTitle = editedTitle.value.trim()

            // A title that is empty after trimming emits UnexpectedException and returns, so no
            // analytics event, rename or reload happens and edit mode stays on.
            if(updatedTitle.isBlank()){
                emitValue(ChartState.ChartStateError(UnexpectedException()))
                return@launchResourceControlTask
            }

            /***
             * track when worckout title is updated
             */
            analytics.trackEvent("completed_workout_title_changed")


            val workoutId = (key as HistoryWorkoutDetailsKey).workoutId
            workoutHistoryRepository.renameWorkout(
                workoutId,
                RenameWorkoutBodyModel(
                    name = updatedTitle
                )
            )
            // As with notes, the reload and the exit from edit mode follow the rename.
            loadWorkoutSummary(false)
            titleEditMode.update { false }
            emitValue(ChartState.ChartStateLoading(true))
        }
    }


    private fun publishSummary(session: WorkoutSummary) {
        resources.launchResourceControlTask(feedbackState) {
            // Figure out if workout is celebrate-able with history
            val historyEntries = workoutHistoryRepository.getHistory()
            // The first history value is passed with the session to syncWorkout, and only a result
            // of true counts as celebratable.
            val celebrateInfo =
                historyCelebrationRepository.syncWorkout(session, historyEntries.first()) == true
            if (!celebrateInfo) {
                emitValue(ChartState.ChartStateLoading(HistoryProgressState()))
            } else {
                val workout = weeklyGoalRepository.getProgress()
                // Only the first progress entry is used; with no entries, userValues is null, so
                // isCelebrationPending is consulted.
                val entry = workout.entries.firstOrNull()
                // Only asked when the progress entry carries no user values
                val celebrationPending = if (entry?.userValues == null) {
                    historyCelebrationRepository.isCelebrationPending() == true
                } else {
                    false
                }
                // goal is null exactly when celebrationPending was looked up, and
                // celebrationPending is false whenever goal is set.
                val goal = entry?.userValues?.toGoalValues()
                emitValue(ChartState.ChartStateLoading(HistoryProgressState(goal, celebrationPending)))
            }
        }
    }

    /**
     * previousCurrent is set to one below current, so current 4 gives previousCurrent 3; min and
     * max are copied unchanged.
     */
    private fun ProgressUserValues.toGoalValues(): GoalValues {
        return GoalValues(
            min = this.min,
            max = this.max,
            current = this.current,
            previousCurrent = this.current - 1
        )
    }
}
