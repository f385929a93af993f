/*
 * Extension functions that wire listeners and visual state onto login input bindings.
 * EditTextBinding.init attaches a focus listener that runs updateErrorState, which validates the
 * text with EmailValidator. updateTextErrorState applies the same star-and-color scheme to an
 * InputFieldBinding but checks only for blank text. SearchBarBinding2.init ties the field's focus
 * to the clear button's opacity, and the button's clicks to masking or revealing the text.
 * setLoadingState switches a continue button and its loader together.
 */
package login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.ui.icons.PasswordIcons
import app.validation.EmailValidator
import com.airbnb.lottie.LottieAnimationView
import ui.binding.ContinueButtonBinding
import ui.binding.EditTextBinding
import ui.binding.InputFieldBinding
import ui.binding.SearchBarBinding2
import ui.viewext.setEnabledWithAlpha

/**
 * The error is always cleared while the field has focus, so it shows only after focus leaves with
 * text that EmailValidator rejects.
 */
fun EditTextBinding.updateErrorState(hasFocus: Boolean) {
    if (!hasFocus && !hasValidInput()) {
        errorStar.visibility = View.VISIBLE
        inputText.setTextColor(ContextCompat.getColor(root.context, ColorIds.errorText))
    } else {
        errorStar.visibility = View.GONE
        inputText.setTextColor(ContextCompat.getColor(root.context, ColorIds.defaultText))
    }
}

/**
 * Only empty or whitespace-only text counts as an error here; no format check is made.
 */
fun InputFieldBinding.updateTextErrorState(hasFocus: Boolean) {
    if (!hasFocus && inputEditText.text.toString().isBlank()) {
        errorStar.visibility = View.VISIBLE
        inputEditText.setTextColor(ContextCompat.getColor(root.context, ColorIds.errorText))
    } else {
        errorStar.visibility = View.GONE
        inputEditText.setTextColor(ContextCompat.getColor(root.context, ColorIds.defaultText))
    }
}

fun EditTextBinding.init() {
    inputText.setOnFocusChangeListener { v, hasFocus ->
        this.onFocusValidated(v, hasFocus)
    }

}

fun SearchBarBinding2.init() {

    searchField.setOnFocusChangeListener { v, hasFocus ->
        onPasswordFocusChanged(v, hasFocus)
    }
    clearButton.setOnClickListener { v ->
        onPasswordToggleClick(v)
    }
}

private fun SearchBarBinding2.onPasswordFocusChanged(v: View, hasFocus: Boolean) {
    // Focused gives a fully opaque button, unfocused gives half opacity.
    clearButton.alpha = if (hasFocus) 1f else 0.5f
}

private fun SearchBarBinding2.onPasswordToggleClick(v: View) {
    // Only HideReturnsTransformationMethod counts as revealed; any other method, including none,
    // falls to the else branch and reveals the text.
    if (searchField.transformationMethod is HideReturnsTransformationMethod) {
        searchField.transformationMethod = PasswordTransformationMethod.getInstance()
        // Keep the cursor at the end of the text
        searchField.text.toString().let { searchField.setSelection(it.length) }
        clearButton.setImageResource(PasswordIcons.passwordHidden)
    } else {
        searchField.transformationMethod = HideReturnsTransformationMethod.getInstance()
        searchField.text.toString().let { searchField.setSelection(it.length) }
        clearButton.setImageResource(PasswordIcons.passwordVisible)
    }
}


private fun EditTextBinding.onFocusValidated(v: View, hasFocus: Boolean) {
    updateErrorState(hasFocus)
}

fun EditTextBinding.hasValidInput(): Boolean = EmailValidator.isValid(inputText.text.toString())

/**
 * When loading starts, the button is disabled and the loader shown; when loading ends, the button
 * is re-enabled and the loader hidden.
 */
fun setLoadingState(isLoading: Boolean, textButton: ContinueButtonBinding, loader: LottieAnimationView) {
    textButton.setEnabledWithAlpha(!isLoading)
    // The 0.25 alpha is set after setEnabledWithAlpha, so it overrides whatever alpha that call
    // applied; when loading ends, alpha is left to setEnabledWithAlpha alone.
    if (isLoading) {
        textButton.root.alpha = 0.25f
    }
    loader.visibility = if (isLoading) View.VISIBLE else View.GONE
}
