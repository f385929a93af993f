/*
 * Names the about screen's link rows: the title text, and the whole row as the click target.
 */
package si.garratia.impactwrap.oneplatform.ui.main.about

import android.view.View
import android.widget.TextView
import ui.binding.ConstraintItemBinding

/** The header and footer rows of the about screen: each row is one link. */
internal val ConstraintItemBinding.titleView: TextView get() = labelView
/**
 * privacyView and termsView are both the row's root, so which link a row stands for depends on
 * which row binding is used.
 */
internal val ConstraintItemBinding.privacyView: View get() = root
internal val ConstraintItemBinding.termsView: View get() = root
