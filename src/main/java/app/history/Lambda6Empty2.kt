/*
 * Zero-argument Unit function whose invoke accepts calls and does nothing.
 */
package app.history

/**
 * No-op callback.
 */

class Lambda6Empty2 : Function0<Unit> {
    override fun invoke() {}
}
