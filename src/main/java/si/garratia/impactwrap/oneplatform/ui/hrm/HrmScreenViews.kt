package si.garratia.impactwrap.oneplatform.ui.hrm

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ui.binding.BatteryStatusBinding

// The views of the heart-rate monitor screen by their role in the battery-status layout.

/** The setup description below the status line. */
internal val BatteryStatusBinding.descriptionLabel: TextView
    get() = labelTwo

/** The live heart rate. */
internal val BatteryStatusBinding.hrmValue: TextView
    get() = labelThree

/** The heart icon shown until a heart rate arrives. */
internal val BatteryStatusBinding.icon: ImageView
    get() = statusIcon

/** Closes the screen once a new monitor is saved. */
internal val BatteryStatusBinding.completeButton: Button
    get() = actionButton

/** Removes the saved monitor. */
internal val BatteryStatusBinding.removeHrm: TextView
    get() = footerText
