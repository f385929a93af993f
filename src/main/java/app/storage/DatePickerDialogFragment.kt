/*
 * Shows an alert dialog with a date picker, prefilled with an optional default date and capped by
 * an optional maximum. The chosen date is sent as a fragment result under "request_birthday" with
 * the key "result". Confirmation comes from the positive button or from the Done action on the
 * picker's last input field, and both go through confirmSelection. The negative button hides the
 * keyboard and cancels the dialog.
 */
package app.storage

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.hideKeyboard
import app.fragment.arguments.DatePropertyDelegate
import app.fragment.arguments.StringPropertyDelegate
import java.time.LocalDate
import app.resources2.DialogStringResources
import ui.binding.DatePickerBinding

class DatePickerDialogFragment : DialogFragment() {

    companion object {
        /**
         * The values are assigned through the delegated properties before the fragment is shown,
         * so onCreateDialog can read them.
         */
        fun newInstance(title: String, defaultDate: LocalDate?, maxDate: LocalDate?): DialogFragment {
            return DatePickerDialogFragment().also {
                it.title = title
                it.defaultDate = defaultDate
                it.maxDate = maxDate
            }
        }
    }

    var title: String by StringPropertyDelegate()
    var defaultDate: LocalDate? by DatePropertyDelegate()
    var maxDate: LocalDate? by DatePropertyDelegate()

    /**
     * Assigned in onCreateDialog; reading binding before then throws.
     */
    private var _binding: DatePickerBinding? = null
    private val binding: DatePickerBinding
        get() = _binding!!

    private fun sendResult(date: LocalDate) {
        setFragmentResult("request_birthday", Bundle().also {
            it.putSerializable("result", date)
        })
    }

    private fun confirmSelection() {
        // With no selected date this returns without sending a result or dismissing, so the dialog
        // stays open.
        val date = binding.datePicker.selectedDate ?: return
        sendResult(date)

        binding.datePicker.hideKeyboard()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            _binding = DatePickerBinding.inflate(layoutInflater)
            val contentView = binding.root

            setView(contentView)
                .setTitle(title)
                .setPositiveButton(DialogStringResources.positiveButtonStringResId, null)
                .setNegativeButton(DialogStringResources.negativeButtonStringResId) { _, _ ->
                    contentView.hideKeyboard()
                    dialog?.cancel()
                }

            // Applied only on first creation, so a recreated dialog is not reset to the default
            // date.
            if (savedInstanceState == null) {
                defaultDate?.let(binding.datePicker::setDate)
            }

            maxDate?.let { binding.datePicker.maxDate = it }

            binding.datePicker.binding.firstInput.apply {
                imeOptions = EditorInfo.IME_ACTION_NEXT
            }
            binding.datePicker.binding.lastInput.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE

                setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            confirmSelection()
                            // Returning true consumes the Done action; any other action returns
                            // false and keeps its default handling.
                            true
                        }
                        else -> false
                    }
                }
            }
        }.create()
    }

    override fun onStart() {
        super.onStart()

        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            confirmSelection()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the soft keyboard to be visible when the dialog window appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
}
