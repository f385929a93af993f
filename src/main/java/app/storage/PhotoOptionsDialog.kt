/*
 * Shows an alert dialog that lists photo actions and reports the chosen row to the parent through
 * a fragment result under the key request_code_photo. Create it with newInstance, so that both
 * delegated properties are set before onCreateDialog reads them.
 */
package app.storage

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.fragment.arguments.StringPropertyDelegate
import res.ArrayResources
import gym.GymSessionStrings
import res.Ids
import app.resources.LayoutIds
import si.garratia.kotlinova.ui.components.StatefulDialogFragment

class PhotoOptionsDialog : StatefulDialogFragment() {

	private var isUserProfilePhotoSet: Boolean by StringPropertyDelegate()

	private var titleRes: Int by StringPropertyDelegate()

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(requireContext())

		val alertDialogListView = ListView(activity?.applicationContext)
		// When a profile photo is already set, the list comes from the array that includes a
		// delete option. Otherwise it comes from the shorter array.
		var adapter = if (isUserProfilePhotoSet)
			ArrayAdapter(
				requireContext(),
				LayoutIds.photoOptionItem,
				Ids.optionText,
				alertDialogListView.resources.getStringArray(ArrayResources.photoOptionsWithDelete)
			)
		 else
			ArrayAdapter(
				requireContext(),
				LayoutIds.photoOptionItem,
				Ids.optionText,
				alertDialogListView.resources.getStringArray(ArrayResources.photoOptions)
			)

		alertDialogListView.adapter = adapter
		alertDialogListView.divider = null

		// Row 0 sends is_take_photo true and row 1 sends it false, while row 2 sends deleteImage
		// true instead, so listeners must check both keys. Any other row sends nothing but still
		// closes the dialog.
		alertDialogListView.setOnItemClickListener { _, _, position, _ ->
			when (position) {
				0 -> {
					val result = Bundle()
					result.putBoolean("is_take_photo", true)
					setFragmentResult("request_code_photo", result)
				}
				1 -> {
					val result = Bundle()
					result.putBoolean("is_take_photo", false)
					setFragmentResult("request_code_photo", result)
				}
				2 -> {
					val result = Bundle()
					result.putBoolean("deleteImage", true)
					setFragmentResult("request_code_photo", result)
				}
			}
			dismiss()
		}

		// Cancel only dismisses the dialog, so no fragment result is sent.
		builder.setTitle(titleRes)
			.setNegativeButton(GymSessionStrings.cancel) { _, _ -> dismiss() }
			.setView(alertDialogListView)

		// Create the AlertDialog object and return it
		return builder.create()
	}

	companion object Factory {

		fun newInstance(isUserProfilePhotoSet: Boolean, titleRes: Int): DialogFragment {
			val fragment = PhotoOptionsDialog()
			fragment.isUserProfilePhotoSet = isUserProfilePhotoSet
			fragment.titleRes = titleRes
			return fragment
		}
	}
}
