package app.messaging

/**
 * The user turned off notifications for the app in the system settings.
 */
class SystemNotificationsDisabledException : Exception("System notifications are disabled")
