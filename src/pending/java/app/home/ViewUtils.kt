package app.home

import androidx.fragment.app.FragmentActivity
import ui.binding.MainScreenBinding
import app.ui.hideKeyboard

// True when the second details row is tagged, false when the first one is, otherwise null.
internal fun MainScreenBinding.readTagFlag(): Boolean? = if (detailsRowTwo.root.tag == true) {
    true
} else if (detailsRow.root.tag == true) {
    false
} else {
    null
}

/**
 * Does nothing when no view has focus.
 */
internal fun hideKeyboard(activity: FragmentActivity) {
    activity.currentFocus?.let {
        it.hideKeyboard()
    }
}
