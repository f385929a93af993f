/*
 * Only a getter is required, so the activity decides how its notifier is created and kept.
 */
package alvifen

/**
 * Implemented by an activity that hosts screens: it owns the notifier its screens listen to, so
 * they can go back to their start state (for example when a tab is picked again).
 */
interface HasAlviFenNotifier {
    val alviFenNotifier: AlviFenNotifier
}
