/*
 * Shows an alert dialog with one NumberPicker and a unit label, and returns the picked integer
 * through the fragment result API, keyed by requestKey, with the entry "resultNumber". newInstance
 * sets the configuration properties, and onCreateDialog applies the range, unit text and default
 * value. onStart then replaces the confirm button's listener so confirming goes through
 * returnResult, which publishes the value and dismisses the dialog. The picker and unit fields are
 * lateinit and are assigned only in onCreateDialog.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.create

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import ui.binding.PickerRowBinding
import app.fragment.arguments.StringPropertyDelegate
import app.resources2.DialogStringResources

class NumberPickerDialogFragment : DialogFragment() {
    private lateinit var picker: NumberPicker
    private lateinit var unit: TextView

    private var _binding: PickerRowBinding? = null

    /** Binding for the number picker */
    private val binding get() = _binding!!

    var requestKey: String by StringPropertyDelegate()
    var title: String by StringPropertyDelegate()
    var defaultValue: Int by StringPropertyDelegate()
    var unitText: String by StringPropertyDelegate()
    var maxValue: Int by StringPropertyDelegate()
    var minValue: Int by StringPropertyDelegate()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = PickerRowBinding.inflate(layoutInflater)

        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())
        // The positive listener is left null here and is replaced in onStart.
        builder.setView(binding.root)
            .setTitle(title)
            .setPositiveButton(
                DialogStringResources.confirm,
                null
            )
            .setNegativeButton(DialogStringResources.cancel) { _, _ -> onCancelClicked() }

        picker = binding.numberPicker
        unit = binding.pickerUnit

        // The bounds come straight from newInstance; for example, min 1 and max 20 allow the
        // values 1 through 20.
        picker.minValue = minValue
        picker.maxValue = maxValue

        unit.text = unitText

        // Applied only on first creation, so a recreated dialog keeps the restored value; a
        // negative default keeps the picker at its starting value.
        if (savedInstanceState == null && defaultValue >= 0) {
            picker.value = defaultValue
        }

        // Create the AlertDialog object and return it
        val alertDialog = builder.create()
        return alertDialog
    }

    private fun onCancelClicked() {
        dialog?.cancel()
    }

    private fun onConfirmClicked(view: View) {
        // No extra check is made; any value inside the picker's range is returned.
        returnResult(picker.value)
    }

    private fun returnResult(resultNumber: Int) {
        Intent()
            .putExtra("resultNumber", resultNumber)
        // A listener registered for requestKey receives the number under "resultNumber".
        setFragmentResult(
            requestKey,
            bundleOf("resultNumber" to resultNumber)
        )
        dialog?.dismiss()
    }

    /**
     * Replaces the positive button's click listener, so the dialog is not closed automatically
     * and the selected number is delivered first.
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
         * The default parameter becomes defaultValue; all six arguments are stored through the
         * delegated properties.
         */
        fun newInstance(
            requestKey: String,
            title: String,
            default: Int,
            unitText: String,
            maxValue: Int,
            minValue: Int
        ): DialogFragment =
            NumberPickerDialogFragment().apply {
                this.requestKey = requestKey
                this.title = title
                this.defaultValue = default
                this.maxValue = maxValue
                this.minValue = minValue
                this.unitText = unitText
            }
    }
}
