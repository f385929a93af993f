/*
 * A single read-only property; screens reach the notifier through the Application that implements
 * this.
 */
package alvifen

/**
 * Implemented by the Application: it owns the app-wide notifier that is reset each time the app
 * returns to the foreground, so screens can go back to their start state.
 */
interface EventBusOwner {
    val eventBus: AlviFenNotifier
}
