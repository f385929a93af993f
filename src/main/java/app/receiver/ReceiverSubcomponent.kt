/*
 * Holds only an empty nested marker interface.
 */
package app.receiver

/**
 * Entry points through which the root component would hand out the components of broadcast
 * receivers. No receiver is injected, so the entry point has no members.
 */
interface ReceiverSubcomponent {
    interface BuilderEntryPoint
}
