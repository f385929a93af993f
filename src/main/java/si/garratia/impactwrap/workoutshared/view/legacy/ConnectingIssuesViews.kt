/*
 * Each getter runs findViewById on the binding root at every read, caching nothing; a view missing
 * from the layout fails at that read, because the getters declare non-null types.
 */
package si.garratia.impactwrap.workoutshared.view.legacy

import android.widget.ImageView
import android.widget.TextView
import app.R
import app.binding.ScrollDetailBinding

// The views of the connection issues dialog that its binding does not name: the second help step
// (hidden for a heart-rate monitor) and the image that copies the support address.

internal val ScrollDetailBinding.dotLabel2: TextView get() = root.findViewById(R.id.dotLabel2)

internal val ScrollDetailBinding.descriptionLabel2: TextView get() = root.findViewById(R.id.descriptionLabel2)

internal val ScrollDetailBinding.viewPreviewImage: ImageView get() = root.findViewById(R.id.viewPreviewImage)
