/*
 * Carries a screen's private Bundle through instance-state saving under one constant key.
 */
package state

import android.os.Bundle

/**
 * Keeps a screen's own state across its recreation: whatever is put in [state] is written into the
 * instance state by [saveState] and read back from it by [restoreState].
 */
class StateSaverManager {
    val state = Bundle()

    fun saveState(outState: Bundle) {
        // A copy, so later edits to state do not alter the saved one.
        outState.putBundle(KEY, Bundle(state))
    }

    fun restoreState(savedState: Bundle) {
        // Merges; with no saved bundle, state is left unchanged.
        savedState.getBundle(KEY)?.let { state.putAll(it) }
    }

    private companion object {
        const val KEY = "state.StateSaverManager"
    }
}

/** An activity or fragment whose state a [StateSaverManager] keeps. */
interface StateSaverOwner {
    val stateSaverManager: StateSaverManager
}
