/*
 * Collects a name plus height, weight and diameter for a custom bag, then passes them to the
 * shared BagViewModel as a UserBag and navigates to the saved screen. Compose entry fields, hosted
 * in reused row bindings, write their values and validity flags back into fragment-held state.
 * Each of those changes, and each edit of the name, recomputes whether the save button is enabled.
 * The view model and the starting unit choice are set in onViewCreated, before onViewStateRestored
 * wires the views and draws the unit label. The text and layout listeners are attached only
 * between onResume and onPause.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.analytics.events.HasParams
import app.components.forms.HeightEntry
import app.components.forms.WeightEntry
import app.ui.android.getScreenHeight
import app.ui.android.getStatusBarHeight
import app.ui.hideKeyboard
import app.res.DrawableIds
import gym.GymSessionStrings
import res.Ids
import ui.binding.ComposeRowBinding
import ui.binding.ConstraintScreenBinding
import si.garratia.impactwrap.usershared.data.UserBag
import theme.AppTheme
import ui.base.BaseBindingFragment
import viewmodel.ViewModelFactory
import delegates.StateDelegate
import delegates.ValueDelegate

@injection.InjectedFragment
class AddCustomBagFragment(
    private val viewModelFactory: ViewModelFactory,
    override val analytics: Analytics
) : BaseBindingFragment<ConstraintScreenBinding>(),
    HasParams {

    /**
     * Obtained with requireActivity() as owner, so it is shared with other fragments of the same
     * activity. It is assigned in initViewModel, and reading it earlier throws.
     */
    private lateinit var viewModel: BagViewModel

    /**
     * Used for the state management in this fragment
     */
    private val weightKg: MutableState<Double?> by StateDelegate(null)
    private val heightCentimeters: MutableState<Double?> by StateDelegate(null)
    private val diameterCentimeters: MutableState<Double?> by StateDelegate(null)
    /**
     * Each flag is set from its entry's invalid callback. All three start false, so saving stays
     * disabled until every entry has reported a valid value.
     */
    private var weightValid by ValueDelegate(false)
    private var heightValid by ValueDelegate(false)
    private var diameterValid by ValueDelegate(false)
    /**
     * True selects metric units. Every entry reads this inside its composable content, so toggling
     * it feeds the new unit to all three fields.
     */
    private val metric: MutableState<Boolean> by StateDelegate(false)

    /**
     * Holds the root's bottom from the previous layout pass. It is null before the first pass, so
     * that pass counts as a change.
     */
    private var lastBottom: Int? = null

    /**
     * Only afterTextChanged acts, so any change to the name re-evaluates the save button.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Unused
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Unused
        }

        override fun afterTextChanged(s: Editable?) {
            updateSaveButton()
        }
    }

    /**
     * Held in a field so that onPause can remove the same instance that onResume added.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        onRootLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConstraintScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Drops focus and the keyboard from the name field and the three entry hosts before the view
     * is torn down.
     */
    override fun onDestroyView() {
        clearFocusAndHideKeyboard(binding.bagNameEditText)
        clearFocusAndHideKeyboard(binding.heightValueTextView.value)
        clearFocusAndHideKeyboard(binding.weightValueTextView.value)
        clearFocusAndHideKeyboard(binding.diameterValueTextView.value)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        binding.bagNameEditText.removeTextChangedListener(textWatcher)
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onResume() {
        super.onResume()

        binding.bagNameEditText.addTextChangedListener(textWatcher)
        binding.root.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
    }

    /**
     * Runs after onViewCreated, so viewModel and metric are already set when updateMetricLabel
     * reads them.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        initViews()
    }

    /**
     * A null value counts as 0.0, so an unfilled field disables saving. For example, name "Heavy",
     * height 120, diameter 35 and weight null give 0.0, and the button stays disabled.
     */
    private fun updateSaveButton() {
        binding.actionButton.isEnabled = binding.bagNameEditText.text.toString().isNotBlank() &&
            ((heightCentimeters.value ?: 0.0) != 0.0) &&
            ((diameterCentimeters.value ?: 0.0) != 0.0) &&
            ((weightKg.value ?: 0.0) != 0.0) && weightValid && heightValid && diameterValid
    }

    override fun getScreenEvent(): ScreenEvent.AddCustomBag {
        return ScreenEvent.AddCustomBag
    }

    private fun toggleMetric() {
        metric.value = !metric.value
        updateMetricLabel()
    }

    /**
     * Also re-checks the save button, since the unit has changed.
     */
    private fun updateMetricLabel() {
        val labelRes = if (metric.value) GymSessionStrings.metricUnits else GymSessionStrings.imperialUnits
        binding.metricLabel.text = requireContext().getString(labelRes)
        updateSaveButton()
    }

    private fun clearFocusAndHideKeyboard(view: View) {
        view.clearFocus()
        view.hideKeyboard()
    }

    private fun initViews() {
        binding.imageView.setOnClickListener {
            onBackClick(it)
        }
        binding.overlayView.setOnClickListener {
            onMetricClick(it)
        }
        binding.actionButton.setOnClickListener {
            onSaveClick(it)
        }
        // The three rows share one layout, so each value host gets its own id here.
        binding.weightValueTextView.value.id = Ids.weightValue
        binding.heightValueTextView.value.id = Ids.heightValue
        binding.diameterValueTextView.value.id = Ids.diameterValue
        setupHeightField(binding.heightValueTextView)
        setupWeightField(binding.weightValueTextView)
        setupDiameterField(binding.diameterValueTextView)
        // When bottomLayout takes focus, the keyboard is hidden instead of staying open.
        binding.bottomLayout.setOnFocusChangeListener { view, hasFocus ->
            onNameFocusChanged(view, hasFocus)
        }
        updateMetricLabel()
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Hide keyboard on focus change
            view.hideKeyboard()
        }
    }

    private fun onMetricClick(view: View) {
        toggleMetric()
    }

    private fun onSaveClick(view: View) {
        saveBag()
    }

    /**
     * Acts only when the bottom differs from the last pass. With a screen height of 2000 and a
     * status bar of 60, a bottom of 1950 is at least 1940, so focus moves to contentLayout. A
     * bottom of 1200, as when the keyboard shrinks the root, leaves focus alone.
     */
    private fun onRootLayoutChanged(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val bottomDiff = lastBottom == null || lastBottom != bottom
        lastBottom = bottom
        if (bottomDiff) {
            val screenHeight = requireActivity().getScreenHeight()
            if (bottom >= screenHeight - requireActivity().getStatusBarHeight()) {
                // Clear focus on input text field
                binding.contentLayout.requestFocus()
            }
        }
    }

    /**
     * The name is trimmed, and missing numbers become 0.0. Height and diameter are in centimeters
     * and weight is in kg, and both trailing fields are empty strings. The cast requires the host
     * activity to be a BagSetupActivity, otherwise it throws ClassCastException.
     */
    private fun saveBag() {
        viewModel.saveBag(
            UserBag(
                binding.bagNameEditText.text.toString().trim(),
                heightCentimeters.value ?: 0.0,
                weightKg.value ?: 0.0,
                diameterCentimeters.value ?: 0.0,
                "",
                ""
            )
        )
        (requireActivity() as BagSetupActivity).getNavController().navigate(Ids.customBagSaved)
    }

    /**
     * Diameter reuses HeightEntry with an extra false argument, and the result goes into
     * diameterCentimeters and diameterValid.
     */
    private fun setupDiameterField(binding: ComposeRowBinding) {
        binding.titleText.setText(GymSessionStrings.diameter)
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), DrawableIds.diameterIcon), null, null, null)
        binding.value.setContent {
            HeightEntry(
                metric = metric.value,
                valueCentimeters = diameterCentimeters.value,
                modifier = Modifier.fillMaxWidth(),
                colors = AppTheme.fieldColors(),
                false
            ) { value, invalid ->
                diameterCentimeters.value = value
                diameterValid = !invalid
                updateSaveButton()
            }
        }
    }

    private fun setupHeightField(binding: ComposeRowBinding) {
        binding.titleText.setText(GymSessionStrings.height)
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), DrawableIds.heightIcon), null, null, null)
        binding.value.setContent {
            HeightEntry(
                metric = metric.value,
                valueCentimeters = heightCentimeters.value,
                modifier = Modifier.fillMaxWidth(),
                colors = AppTheme.fieldColors()
            ) { value, invalid ->
                heightCentimeters.value = value
                heightValid = !invalid
                updateSaveButton()
            }
        }
    }

    private fun setupWeightField(binding: ComposeRowBinding) {
        binding.titleText.setText(GymSessionStrings.weight)
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), DrawableIds.weightIcon), null, null, null)
        binding.value.setContent {
            WeightEntry(
                metric = metric.value,
                valueKg = weightKg.value,
                modifier = Modifier.fillMaxWidth(),
                colors = AppTheme.fieldColors()
            ) { value, invalid ->
                weightKg.value = value
                weightValid = !invalid
                updateSaveButton()
            }
        }
    }

    /**
     * The view model's unit is applied only while weightKg is still null. Once a weight exists,
     * the current metric value is kept.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(BagViewModel::class.java)
        if (weightKg.value == null) {
            metric.value = viewModel.getSelectedMetric()
        }
    }

}
