/*
 * Gives short names to views inside the login bindings, and names each binding's init for what it
 * sets up.
 */
package login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import ui.binding.EditTextBinding
import ui.binding.InputFieldBinding
import ui.binding.SearchBarBinding2

/** The password field of a login form: the text itself, and the button that shows or hides it. */
val SearchBarBinding2.searchField: EditText get() = input
/**
 * The binding's clear view, named for its role on the password field.
 */
val SearchBarBinding2.clearButton: ImageView get() = clear

/** The star shown beside a field whose input is not valid. */
val EditTextBinding.errorStar: View get() = root.findViewById(app.R.id.errorStar)
/**
 * Looked up in the root by id on every read; nothing is cached.
 */
val InputFieldBinding.errorStar: View get() = root.findViewById(app.R.id.errorStar)

/** Shows the error state of the e-mail field when focus leaves it with input that is not valid. */
fun EditTextBinding.bindFocusValidation() = init()

/** Lets the password be shown or hidden with the field's toggle button. */
fun SearchBarBinding2.bindPasswordToggle() = init()
