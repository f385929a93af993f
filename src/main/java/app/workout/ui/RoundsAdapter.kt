/*
 * Keeps an editable list of workout rounds, each shown as a row with a name field and duration,
 * repeat and rest values. Taps on those values pass the row position and round to the matching
 * constructor callback. The caller writes the picked value back through setDuration, setRepeat or
 * setRest, which store a changed copy and rebind the row. Name edits go the other way, through a
 * TextWatcher that updates the list and calls checkConditionsCallback.
 */
package app.workout.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.hideKeyboard
import app.util.formatClock
import app.workouts.extensions.hasNonBlankDetails
import si.garratia.impactwrap.workout.data.model.WorkoutCreationRound
import ui.binding.SearchBarBinding
import app.resources2.ui_cardio_structurepickers

class RoundsAdapter(
    private val durationPickerCallback: (position: Int, round: WorkoutCreationRound) -> Unit,
    private val restPickerCallback: (position: Int, round: WorkoutCreationRound) -> Unit,
    private val repeatPickerCallback: (position: Int, round: WorkoutCreationRound) -> Unit,
    private val checkConditionsCallback: () -> Unit,
) : RecyclerView.Adapter<WorkoutViewHolder>() {

    private val rounds = mutableListOf(DEFAULT_ROUND.copy())
    /**
     * Watchers are keyed by adapter position, so a row rebound at the same position drops its old
     * watcher before it gets a new one.
     */
    private val watchers = mutableMapOf<Int, TextWatcher>()

    override fun getItemCount() = rounds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WorkoutViewHolder(SearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WorkoutViewHolder, position: Int) {
        bindRound(holder, position)
    }

    fun addRound() {
        rounds.add(DEFAULT_ROUND.copy())
        notifyItemInserted(rounds.size - 1)
    }

    fun removeRound(position: Int) {
        rounds.removeAt(position)
        // Rebinds every row instead of notifying one removal, because the positions captured in
        // click listeners and watcher keys, and the divider hidden at position 0, all shift after
        // the removed index.
        notifyDataSetChanged()
    }

    fun setRounds(initial: List<WorkoutCreationRound>) {
        this.rounds.clear()
        rounds.addAll(initial)
        notifyDataSetChanged()
    }

    fun setRest(position: Int, round: Int) {
        rounds.updateAt(position) {
            it.copy(rest = round)
        }
        notifyItemChanged(position)
    }

    fun setRepeat(position: Int, repeat: Int) {
        rounds.updateAt(position) {
            it.copy(repeat = repeat)
        }
        notifyItemChanged(position)
    }

    fun setDuration(position: Int, duration: Int) {
        rounds.updateAt(position) {
            it.copy(duration = duration)
        }
        notifyItemChanged(position)
    }

    /**
     * False for an empty list; otherwise every round must pass hasNonBlankDetails.
     */
    fun isValid() = rounds.isNotEmpty() && rounds.all { it.hasNonBlankDetails() }

    /**
     * Returns the live mutable list, not a copy, and NameWatcher writes into it through this call.
     */
    fun getRounds() = rounds

    // The last round's rest is not counted, as nothing follows it
    fun getTotalDuration(): Long {
        // rounds.last() throws on an empty list, so at least one round is needed. For example, a
        // round with duration 60, rest 30 and repeat 2, followed by one with duration 40, rest 20
        // and repeat 3, gives (60+30)*2 = 180 plus (40+20)*3 - 20 = 160, for a total of 340. Only
        // one rest of the last round is subtracted, whatever its repeat.
        val lastRound = rounds.last()
        return (rounds
            .dropLast(1)
            .fold(0) { acc, round -> acc + (round.duration + round.rest) * round.repeat } + (lastRound.duration + lastRound.rest) * lastRound.repeat - lastRound.rest).toLong()
    }

    /**
     * Compares by value, so a lone round whose fields equal the defaults counts, even if it was
     * edited and then set back.
     */
    fun isSingleDefaultRound() = rounds.size == 1 && rounds.firstOrNull() == DEFAULT_ROUND

    private fun bindRound(holder: WorkoutViewHolder, position: Int) = with(holder) {
        val round = rounds[position]
        val watcher = NameWatcher(binding, holder)
        binding.root.setOnFocusChangeListener { view, hasFocus -> hideKeyboardOnFocus(view, hasFocus) }

        // hide divider for item view at position 0
        binding.divider.visibility = if (position == 0) View.GONE else View.VISIBLE

        // Initialize widget for workout round name and handling TextWatcher
        binding.inputField.editText.run {
            watchers[position]?.let(::removeTextChangedListener)
            watchers[position] = watcher
            // The watcher is attached before setText, so setting the stored name fires
            // afterTextChanged once. That refreshes the error star, writes the same name back and
            // calls checkConditionsCallback.
            watchers[position]?.let(::addTextChangedListener)
            setText(round.name)
            setSelection(round.name.length)
        }

        // Initialize left icon for workout round duration
        binding.leftIcon.valueInput.run {
            setText(round.duration.formatClock(binding.root.context))
            // The lambda captures round as it is bound now. Each setter calls notifyItemChanged,
            // which rebinds the row and refreshes the captured round after every change.
            setOnClickListener { onDurationClicked(position, round, it) }
        }
        binding.leftIcon.title.setText(ui_cardio_structurepickers.durationLabel)

        // Initialize right icon for workout round repeat
        binding.rightIcon.valueInput.run {
            setText(binding.root.context.getString(em.workouds_tabs.repeatCountFormat, round.repeat))
            setOnClickListener { onRepeatClicked(position, round, it) }
        }
        binding.rightIcon.title.setText(em.workouds_tabs.repeatLabel)

        // Initialize close icon for workout round rest
        binding.closeIcon.valueInput.run {
            setText(round.rest.formatClock(binding.root.context))
            setOnClickListener { onRestClicked(position, round, it) }
        }
        binding.closeIcon.title.setText(em.workouds_tabs.restLabel)
    }

    private fun hideKeyboardOnFocus(view: View, hasFocus: Boolean) {
        if (hasFocus) view.hideKeyboard()
    }

    private fun onDurationClicked(position: Int, round: WorkoutCreationRound, view: View) {
        durationPickerCallback(position, round)
    }

    private fun onRepeatClicked(position: Int, round: WorkoutCreationRound, view: View) {
        repeatPickerCallback(position, round)
    }

    private fun onRestClicked(position: Int, round: WorkoutCreationRound, view: View) {
        restPickerCallback(position, round)
    }

    companion object {
        private val DEFAULT_ROUND = WorkoutCreationRound(0, 2700, "Round", 1)
    }

    private inner class NameWatcher(val binding: SearchBarBinding, val holder: WorkoutViewHolder) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            binding.inputField.errorStar.visibility = if (editable.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Reads the holder's bindingAdapterPosition at edit time rather than the position from
            // bind, so the name lands on whichever round the row currently shows.
            getRounds().updateAt(holder.bindingAdapterPosition) {
                it.copy(name = binding.inputField.editText.text.toString())
            }
            checkConditionsCallback()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
