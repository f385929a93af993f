/*
 * Shows an alert dialog with a minutes picker and a seconds picker, and reports the chosen total
 * in seconds to the caller through the fragment result API, keyed by requestKey, with the entry
 * "resultSeconds". newInstance fills the configuration properties, and onCreateDialog uses them to
 * build the view and set the picker ranges. onStart then hooks the confirm button to
 * submitSeconds. That method rejects totals of zero or less unless allowZero is set; otherwise it
 * publishes the result and dismisses. The picker fields are lateinit and are only assigned in
 * onCreateDialog, so the confirm path depends on that having run first.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.create

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ui.binding.NumberPickerPairBinding
import app.fragment.arguments.StringPropertyDelegate
import app.ui.android.showOneButtonDialog
import bridevan.BrideVanStrings
import app.resources2.DialogStringResources
import si.garratia.kotlinova.ui.components.StatefulDialogFragment

class DurationPickerDialogFragment : StatefulDialogFragment() {
    private lateinit var minutesPicker: NumberPicker
    private lateinit var secondsPicker: NumberPicker

    private var _binding: NumberPickerPairBinding? = null

    /** Binding for the number pickers */
    private val binding get() = _binding!!

    var requestKey: String by StringPropertyDelegate()
    var title: String by StringPropertyDelegate()
    var defaultValue: Int by StringPropertyDelegate()
    var maxValue: Int by StringPropertyDelegate()
    var allowZero: Boolean by StringPropertyDelegate()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = NumberPickerPairBinding.inflate(layoutInflater)

        val builder = AlertDialog.Builder(requireContext())
        // The positive listener is null here; onStart attaches the real one after the dialog is
        // shown.
        builder.setView(binding.root)
            .setTitle(title)
            .setPositiveButton(
                DialogStringResources.confirm,
                null
            )
            .setNegativeButton(DialogStringResources.cancel) { _, _ -> onCancelClicked() }

        minutesPicker = binding.minutesPicker
        secondsPicker = binding.secondsPicker

        minutesPicker.minValue = 0
        // Only the minutes are bounded by maxValue, so the largest total is maxValue * 60 plus the
        // seconds picker's top value.
        minutesPicker.maxValue = maxValue

        secondsPicker.minValue = 0
        secondsPicker.maxValue = 60

        // Skipped on recreation so restored picker positions are kept. Example: a defaultValue of
        // 125 gives 2 minutes and 5 seconds. A negative default leaves both pickers at their
        // starting values.
        if (savedInstanceState == null && defaultValue >= 0) {
            minutesPicker.value = defaultValue / 60
            secondsPicker.value = defaultValue % 60
        }

        val alertDialog = builder.create()
        return alertDialog
    }

    private fun onCancelClicked() {
        dialog?.cancel()
    }

    private fun onConfirmClicked(view: View) {
        // For example, 2 minutes and 5 seconds give 125.
        val totalSeconds = minutesPicker.value * 60 + secondsPicker.value
        submitSeconds(totalSeconds)
    }

    private fun submitSeconds(seconds: Int) {
        // On rejection an error dialog is shown and this dialog stays open for another try.
        if (seconds <= 0 && !allowZero) {
            showOneButtonDialog(requireContext(),
                getString(DialogStringResources.errorTitle),
                getString(BrideVanStrings.invalidDuration)
            )
            return
        }
        // Delivered to whichever listener is registered for requestKey.
        setFragmentResult(
            requestKey,
            bundleOf("resultSeconds" to seconds)
        )
        dialog?.dismiss()
    }

    /**
     * Replaces the positive button's click listener, so the dialog is not closed automatically
     * and the entered duration can be checked first.
     */
    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog returns an AlertDialog.
        val alertDialog = dialog as AlertDialog
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener { onConfirmClicked(it) }
    }

    companion object {
        /**
         * The default parameter becomes defaultValue; each argument is stored through the
         * delegated properties.
         */
        fun newInstance(
            requestKey: String,
            title: String,
            default: Int,
            maxValue: Int,
            allowZero: Boolean
        ): DialogFragment {
            return DurationPickerDialogFragment()
                .apply {
                    this.requestKey = requestKey
                    this.title = title
                    this.defaultValue = default
                    this.maxValue = maxValue
                    this.allowZero = allowZero
                }
        }
    }
}
