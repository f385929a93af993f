/*
 * Names the rounds adapter's reads and edits, a template's editable rounds, the save result and
 * the create-workout screen's views. The adapter holds the form's rounds: the screen can seed them
 * with applyRounds, edit one round by index through the update calls, then check allRoundsValid
 * and read rounds and totalDuration before saving, and the outcome arrives through postWorkout2.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.create

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.workout.ui.RoundsAdapter
import app.workout.ui.WorkoutTemplateViewModel
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader
import si.garratia.impactwrap.workout.data.model.WorkoutCreationRound
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import ui.binding.DetailScreenBinding
import ui.binding.InputFieldBinding

/** The rounds of the form, and the changes made to them. */
internal val RoundsAdapter.rounds: List<WorkoutCreationRound> get() = getRounds()
/**
 * Replaces the adapter's rounds as a whole with the given list.
 */
internal fun RoundsAdapter.applyRounds(rounds: List<WorkoutCreationRound>) = setRounds(rounds)
/**
 * index is a position in rounds, and seconds are whole seconds, for example 90 for a minute and a
 * half.
 */
internal fun RoundsAdapter.updateDuration(index: Int, seconds: Int) = setDuration(index, seconds)
internal fun RoundsAdapter.updateRest(index: Int, seconds: Int) = setRest(index, seconds)
/**
 * repeat is a count of repetitions, not a time.
 */
internal fun RoundsAdapter.updateRepeat(index: Int, repeat: Int) = setRepeat(index, repeat)
/**
 * One answer for all rounds together, as the adapter's isValid decides it.
 */
internal fun RoundsAdapter.allRoundsValid(): Boolean = isValid()

/** Whether the form still has only the one round it starts with. */
internal fun RoundsAdapter.isDefault(): Boolean = isSingleDefaultRound()

/** The length of the whole workout, in seconds. */
internal fun RoundsAdapter.totalDuration(): Long = getTotalDuration()

/** The rounds of a template, as the form edits them (fails for flexible workouts). */
internal val WorkoutTemplate.editableSegments: List<WorkoutCreationRound> get() = getEditableSegments()

/** The result of saving the workout. */
internal val WorkoutTemplateViewModel.postWorkout2 get() = postWorkout

/** The views of the create-workout screen. */
internal val DetailScreenBinding.includedSection: InputFieldBinding get() = detailInputField
/**
 * The screen's layout views, named by their role on this screen rather than by their layout ids.
 */
internal val DetailScreenBinding.contentLayout: ConstraintLayout get() = container
internal val DetailScreenBinding.iconView: ImageView get() = image
internal val DetailScreenBinding.actionButton: Button get() = continueButton
internal val DetailScreenBinding.titleText: TextView get() = itemsTitle
internal val DetailScreenBinding.recyclerView: RecyclerView get() = itemsList
internal val DetailScreenBinding.fullScreenLoader: ImpactWrapFullScreenLoader get() = loader
/**
 * The note shown below the rounds list.
 */
internal val DetailScreenBinding.tertiaryText: TextView get() = footerNote

/** The star shown beside the workout name while it is empty. */
internal val InputFieldBinding.errorStar: View get() = root.findViewById(app.R.id.errorStar)
