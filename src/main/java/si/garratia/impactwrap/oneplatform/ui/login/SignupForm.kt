/*
 * Maps the player controls layout, which the sign-up form reuses, to the form's e-mail and
 * password inputs, back button, length hint and loader. email makes a new EditTextBinding on every
 * read by finding the email view inside the controls panel, so a caller that reads it often can
 * keep one instance.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ui.binding.EditTextBinding
import ui.binding.PlayerControlsBinding
import ui.binding.SearchBarBinding2

/** The views of the sign-up form: its layout is the player controls layout. */
internal val PlayerControlsBinding.email: EditTextBinding
    get() = EditTextBinding.bind(controlsPanel.root.findViewById(app.R.id.email))

/**
 * The password input is the included search bar, whose text field editPassword in LoginForms
 * reads.
 */
internal val PlayerControlsBinding.password: SearchBarBinding2 get() = searchBar

/** The back button. */
internal val PlayerControlsBinding.thumbnail: ImageView get() = art

/** The hint shown while the password is too short. */
internal val PlayerControlsBinding.passwordLengthText: TextView get() = caption

/**
 * Typed as a plain View, so only View members such as visibility are reachable through it.
 */
internal val PlayerControlsBinding.loginLoader: View get() = loader
