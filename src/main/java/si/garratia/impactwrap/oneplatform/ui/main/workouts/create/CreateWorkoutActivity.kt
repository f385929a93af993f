/*
 * Lets the user build a new workout or edit an existing one, chosen by whether an id extra arrives
 * in the starting intent. onCreate wires the view model's save stream and throttled load stream,
 * then loads the workout only on a fresh start. The rounds live in the adapter: each add, swipe or
 * picker result updates the adapter, then the total time, and most changes also re-check whether
 * saving is allowed. Saving calls edit or create on the view model, and a successful result closes
 * the screen with RESULT_OK. Back presses and the header icon both go through confirmExit, which
 * asks for confirmation only when there are unsaved changes.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.create

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.DetailScreenBinding
import javax.inject.Provider
import creation.WorkoutCreationAdapter
import app.workout.ui.WorkoutTemplateViewModel
import app.ui.android.showTwoButtonDialog
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.flow.throttle
import app.res.DrawableIds
import bridevan.BrideVanStrings
import injection.InjectionSupport
import javax.inject.Inject
import app.res.ColorIds
import app.res.DimenIds
import app.resource.Resource
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.workout.data.model.WorkoutCreationRound
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import app.common.ChartState as Outcome
import app.resources2.DialogStringResources
import bugreport.interaction.InteractionRecorder
import app.util.ObserverUtils
import app.util.formatDuration
import app.ui.hideKeyboard
import viewmodel.ViewModelFactory

class CreateWorkoutActivity : BaseBindingActivity<DetailScreenBinding>(), HasParams {

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    lateinit var userErrorHandler: ErrorHandler

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var eventListIntent: EventListIntent

    override fun getScreenEvent(): ScreenEvent.CreateWorkoutOpen = ScreenEvent.CreateWorkoutOpen

    private lateinit var adapter: WorkoutCreationAdapter

    /**
     * Null means create mode and non-null means edit mode. It decides which view model call the
     * save button makes, whether saving also needs changes, and whether the creation analytics
     * event is tracked.
     */
    private var existingWorkoutId: String? = null

    private lateinit var viewModel: WorkoutTemplateViewModel

    /**
     * Enabled from the start, so every back press goes to confirmExit instead of closing the
     * screen at once.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = confirmExit()
    }

    /**
     * Added in onResume and removed in onPause, so pause/resume cycles never stack duplicate
     * watchers on the name field.
     */
    private val nameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = checkConditionsForSave()
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Drag directions of 0 turn off reordering, so only left swipes are handled.
     */
    private val roundSwipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The round is removed by its current adapter position. The later save check detaches
            // this helper once only one round is left.
            adapter.removeRound(viewHolder.adapterPosition)
            updateTotalTime()
            checkConditionsForSave()
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            // The background is drawn before super, which translates the row by dX, so the row is
            // painted over the red area it reveals.
            drawDeleteBackground(c, dX, viewHolder.itemView)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    private val itemTouchHelper = ItemTouchHelper(roundSwipeCallback)

    override val statusBarColor: () -> Int = { ContextCompat.getColor(this, ColorIds.statusBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the overridden injected properties are set
        // before the base class starts.
        InjectionSupport.Injector.inject(this)
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater).also { setContentView(it.root) }

        onBackPressedDispatcher.addCallback(this, backPressCallback)
        existingWorkoutId = intent.getStringExtra("ExistingWorkoutIdExtra")

        viewModel = ViewModelProvider(this, viewModelFactory).get(WorkoutTemplateViewModel::class.java)
        // Removing earlier observers first leaves this activity with exactly one observer on the
        // save stream.
        viewModel.postWorkout2.removeObservers(this)
        viewModel.postWorkout2.observe(this) { state -> state?.let(::handleSaveResult) }
        ObserverUtils.observe(this, viewModel.uiState.throttle(), ::onWorkoutLoading)

        // The view model from ViewModelProvider survives recreation, so a restored activity does
        // not request the workout a second time.
        if (savedInstanceState == null) existingWorkoutId?.let(viewModel::loadWorkout)

        // setupRecyclerView creates the lateinit adapter, which checkConditionsForSave reads, so
        // the check must run after it or it would throw.
        setupListeners()
        setupRecyclerView()
        checkConditionsForSave()
    }

    override fun onPause() {
        super.onPause()
        binding.includedSection.inputEditText.removeTextChangedListener(nameTextWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.includedSection.inputEditText.addTextChangedListener(nameTextWatcher)
    }

    private fun setupListeners() = with(binding) {
        contentLayout.setOnFocusChangeListener { view, isFocused ->
            if (isFocused) view.hideKeyboard()
        }

        includedSection.inputEditText.setHintTextColor(getColor(ColorIds.hintText))
        includedSection.inputEditText.setHint(BrideVanStrings.workoutNameHint)
        // The error star appears only when the field loses focus while it is empty.
        includedSection.inputEditText.setOnFocusChangeListener { _, hasFocus ->
            includedSection.errorStar.isVisible = !hasFocus && includedSection.inputEditText.text.isNullOrEmpty()
        }

        iconView.setOnClickListener { confirmExit() }

        actionButton.setOnClickListener {
            val workoutName = includedSection.inputEditText.text.toString()
            // Copying the mutable property into a local val lets the null check smart-cast it for
            // the editWorkout call.
            val existingId = existingWorkoutId

            if (existingId != null)
                viewModel.editWorkout(existingId, workoutName, adapter.rounds)
            else
                viewModel.createWorkout(workoutName, adapter.rounds)
        }

        titleText.setOnClickListener {
            adapter.addRound()
            // The scroll is posted so it runs after the recycler view has laid out the new row.
            recyclerView.post { scrollView.fullScroll(130) }
            updateTotalTime()
            checkConditionsForSave()
        }
    }

    private fun setupRecyclerView() = with(binding) {
        adapter = WorkoutCreationAdapter(
            ::openDurationPickerDialog,
            ::openRestPickerDialog,
            ::openRepeatPickerDialog,
            ::checkConditionsForSave,
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply { isAutoMeasureEnabled = false }
        updateTotalTime()
    }

    /**
     * In create mode a non-blank name and valid rounds are enough. In edit mode, for example with
     * name "Legs" and valid rounds identical to the loaded template, the button stays disabled
     * until a name or round differs.
     */
    private fun checkConditionsForSave(): Unit = with(binding) {
        // Swiping rounds away is only allowed while more than one round remains
        itemTouchHelper.attachToRecyclerView(if (adapter.rounds.size > 1) recyclerView else null)

        val hasName = includedSection.inputEditText.text.toString().isNotBlank()

        actionButton.isEnabled = hasName &&
            if (existingWorkoutId != null) {
                adapter.allRoundsValid() && hasUnsavedChanges()
            } else {
                adapter.allRoundsValid()
            }
    }

    private fun confirmExit() {
        // Without changes the screen closes at once. Otherwise only the dialog's positive button
        // calls finish.
        if (hasUnsavedChanges()) {
            showTwoButtonDialog(
                this,
                getString(DialogStringResources.exitTitle),
                getString(DialogStringResources.exitMessage),
                getString(DialogStringResources.exitConfirm),
                getString(DialogStringResources.exitCancel),
                null,
                onPositive = {
                    finish()
                },
            )
        } else {
            finish()
        }
    }

    private fun applyTemplate(template: WorkoutTemplate) = with(binding) {
        includedSection.inputEditText.setText(template.name)
        // The cursor is placed after the last character of the name.
        includedSection.inputEditText.setSelection(template.name.length)
        // Rounds come from the template's editableSegments, replacing whatever the adapter held.
        adapter.applyRounds(template.editableSegments)
        updateTotalTime()
    }

    private fun drawDeleteBackground(canvas: Canvas, dX: Float, itemView: View) {
        val deleteIcon = ContextCompat.getDrawable(this, DrawableIds.deleteIcon)
        // With a left swipe dX is negative. For example, right 1080 and dX -300 give a background
        // from x 780 to 1080. For a row at top 200 with height 150 and a 48 px icon, iconTop is
        // 200 + 51 = 251. The icon stays fixed at the right edge, inset by the margin resource.
        val itemHeight = itemView.bottom - itemView.top
        // The !! throws if the drawable resource cannot be loaded.
        val intrinsicWidth = deleteIcon!!.intrinsicWidth
        val intrinsicHeight = deleteIcon.intrinsicHeight

        val background = ColorDrawable().apply {
            color = ContextCompat.getColor(this@CreateWorkoutActivity, ColorIds.deleteBackground)
            setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        }
        background.draw(canvas)

        val iconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
        val iconMargin = resources.getDimensionPixelSize(DimenIds.iconMargin)
        deleteIcon.setBounds(
            itemView.right - iconMargin - intrinsicWidth,
            iconTop,
            itemView.right - iconMargin,
            iconTop + intrinsicHeight,
        )
        deleteIcon.draw(canvas)
    }

    // Compares the current input against the loaded template, or against an empty form when creating
    private fun hasUnsavedChanges(): Boolean {
        // This is the template last delivered by the load state. It is null in create mode, so the
        // empty-form branch handles that case.
        val originalTemplate = viewModel.uiState.value.data
        val currentName = binding.includedSection.inputEditText.text.toString()

        if (originalTemplate == null) {
            // An untouched new form is a blank name together with an adapter that reports its
            // default rounds.
            return !(currentName.isBlank() && adapter.isDefault())
        }

        val originalRounds = originalTemplate.editableSegments
        val currentRounds = adapter.rounds

        // The size check catches rounds removed from the end, which the loop over current rounds
        // alone would miss. For example, original [A, B, C] against current [A, X, C] fails at
        // index 1 because getOrNull(1) is B.
        val roundsChanged = originalRounds.size != currentRounds.size ||
            currentRounds.withIndex().any { (index, round) -> originalRounds.getOrNull(index) != round }

        return currentName != originalTemplate.name || roundsChanged
    }

    /**
     * The loader shows only while the save is Loading. An error is passed to the error handler and
     * the screen stays open so the user can retry.
     */
    private fun handleSaveResult(resource: Resource<*>) = with(binding) {
        fullScreenLoader.isVisible = resource is Resource.Loading

        when (resource) {
            is Resource.Success -> {
                if (existingWorkoutId == null) {
                    // Only new workouts are tracked. Edits finish without an analytics event.
                    analytics.trackEvent("workout_created")
                }
                setResult(RESULT_OK)
                finish()
            }
            is Resource.Error -> userErrorHandler.showException(this@CreateWorkoutActivity, resource.exception)
            else -> Unit
        }
    }

    private fun onWorkoutLoading(outcome: Outcome<WorkoutTemplate?>) = with(binding) {
        fullScreenLoader.isVisible = outcome is Outcome.ChartStateLoaded && existingWorkoutId != null

        when (outcome) {
            is Outcome.ChartStateLoading -> outcome.data?.let {
                applyTemplate(it)
                checkConditionsForSave()
            }
            is Outcome.ChartStateError -> userErrorHandler.showException(this@CreateWorkoutActivity, outcome.error) {
                finish()
            }
            else -> Unit
        }
    }

    /**
     * Duration rejects zero and passes 90 as the maximum.
     */
    private fun openDurationPickerDialog(index: Int, item: WorkoutCreationRound) =
        showNumberPicker("DurationRequestKey", index, item.duration, 90, false)

    /**
     * Rest may be zero and passes 10 as the maximum.
     */
    private fun openRestPickerDialog(index: Int, item: WorkoutCreationRound) =
        showNumberPicker("RestRequestKey", index, item.rest, 10, true)

    private fun showNumberPicker(requestKey: String, index: Int, defaultValue: Int, maxValue: Int, allowZeroValue: Boolean) {
        // A new listener for the same key replaces the previous one, so the captured index always
        // belongs to the row whose picker was opened last. The listener is bound to this
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(requestKey, this) { _, result ->
            val value = result.getInt("resultSeconds")
            when (requestKey) {
                "DurationRequestKey" -> adapter.updateDuration(index, value)
                "RestRequestKey" -> adapter.updateRest(index, value)
                else -> error("Unknown request key!")
            }
            updateTotalTime()
        }

        showFragmentDialog(
            DurationPickerDialogFragment.newInstance(
                requestKey,
                getString(DialogStringResources.pickerTitle),
                defaultValue,
                maxValue,
                allowZeroValue,
            ),
        )
    }

    private fun openRepeatPickerDialog(index: Int, round: WorkoutCreationRound) {
        // The chosen count is read from "resultNumber" and written into the row at the captured
        // index, then the total time is recalculated.
        supportFragmentManager.setFragmentResultListener("RepeatRequestKey", this) { _, result ->
            adapter.updateRepeat(index, result.getInt("resultNumber"))
            updateTotalTime()
        }

        showFragmentDialog(
            NumberPickerDialogFragment.newInstance(
                "RepeatRequestKey",
                getString(BrideVanStrings.repeatTitle),
                round.repeat,
                "",
                12,
                1,
            ),
        )
    }

    /**
     * The dialog's class name serves as its fragment tag.
     */
    private fun showFragmentDialog(dialog: DialogFragment) = dialog.show(supportFragmentManager, dialog::class.java.name)

    private fun updateTotalTime() = with(binding) {
        // The total comes from the adapter's current rounds, so every change to the rounds calls
        // this to refresh the label.
        tertiaryText.text = formatDuration(adapter.totalDuration(), this@CreateWorkoutActivity)
    }

    companion object {

        /**
         * Omitting workoutId opens create mode. A blank id fails require with
         * IllegalArgumentException, so an empty string can never turn on edit mode.
         */
        fun newIntent(context: Context, workoutId: String? = null): Intent =
            Intent(context, CreateWorkoutActivity::class.java).also { intent ->
                require(workoutId == null || workoutId.isNotBlank()) { "Workout ID is blank" }
                // A null id is stored as a null extra, and getStringExtra then returns null in
                // onCreate.
                intent.putExtra("ExistingWorkoutIdExtra", workoutId)
            }
    }
}
