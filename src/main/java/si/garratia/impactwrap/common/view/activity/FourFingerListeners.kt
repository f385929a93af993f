/*
 * Wraps FourFingerLayout's listener property in a setter function; each call replaces the previous
 * listener.
 */
package si.garratia.impactwrap.common.view.activity

import gesture.FourFingerLayout

/**
 * Sets the listener that [FourFingerLayout] calls when a fourth finger goes down.
 */
fun FourFingerLayout.setFourFingersDownListener(listener: () -> Unit) {
    fourFingersDownListener = listener
}
