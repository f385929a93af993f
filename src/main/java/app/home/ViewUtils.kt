package app.home

import androidx.fragment.app.FragmentActivity
import databinding.FragmentEditProfileBinding as MainScreenBinding
import app.ui.hideKeyboard

// True when the male option is tagged, false when the female one is, otherwise null.
internal fun MainScreenBinding.readTagFlag(): Boolean? = if (maleSelect.root.tag == true) {
    true
} else if (femaleSelect.root.tag == true) {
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
