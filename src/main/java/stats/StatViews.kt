/*
 * Renames a stat row binding's generated views to icon, title and subtitle; each getter just
 * returns the binding's field.
 */
package stats

import android.widget.ImageView
import android.widget.TextView
import app.binding.ImageTwoTextBinding

/** The views of one stat row: its icon, label (title) and value (subtitle). */
internal val ImageTwoTextBinding.icon: ImageView get() = infoImage
internal val ImageTwoTextBinding.title: TextView get() = infoTitle
internal val ImageTwoTextBinding.subtitle: TextView get() = infoText
