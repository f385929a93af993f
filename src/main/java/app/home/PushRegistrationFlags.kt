/*
 * Exposes PushRegistrationManager's shouldBeRegistered property as a getter and a setter.
 */
package app.home

import app.messaging.PushRegistrationManager

// The push-registration flag in the accessor form the profile view model uses.

/** Whether the user wants push messages. */
internal val PushRegistrationManager.isShouldBeRegistered: Boolean get() = shouldBeRegistered

/**
 * Writes the property directly; nothing else is done here.
 */
internal fun PushRegistrationManager.setShouldBeRegistered(value: Boolean) {
    shouldBeRegistered = value
}
