/*
 * Keeps a continue button's alpha in step with its enabled state: opaque when enabled, half
 * transparent when disabled.
 */
package ui.viewext

import ui.binding.ContinueButtonBinding

fun ContinueButtonBinding.setEnabledWithAlpha(enabled: Boolean) {
    root.isEnabled = enabled
    updateAlpha()
}

fun ContinueButtonBinding.updateAlpha() {
    if (root.isEnabled) {
        root.alpha = 1f
    } else {
        root.alpha = 0.5f
    }
}
