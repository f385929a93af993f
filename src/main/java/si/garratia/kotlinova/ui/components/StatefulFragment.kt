package si.garratia.kotlinova.ui.components

import android.os.Bundle
import state.StateSaverManager
import state.StateSaverOwner

/**
 * Stateful version of [androidx.fragment.app.Fragment]
 */
open class StatefulFragment : androidx.fragment.app.Fragment(), StateSaverOwner {
    override val stateSaverManager: StateSaverManager = StateSaverManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            stateSaverManager.restoreState(savedInstanceState)
        }

        super.onCreate(savedInstanceState)
        // Stays true only if it was already true and there is no saved bundle; once cleared it is
        // never set back to true.
        freshState = freshState && savedInstanceState == null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaverManager.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Whether this state is completely fresh. This is true during [Fragment.onCreate] and [Fragment.onViewCreated],
     * but only when no recreation occurs.
     */
    private var freshState = true

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Cleared once view state is restored, even on a first creation, so the flag only holds
        // during onCreate and onViewCreated.
        freshState = false
    }
}
