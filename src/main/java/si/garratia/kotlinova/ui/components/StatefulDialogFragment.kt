package si.garratia.kotlinova.ui.components

import android.app.Activity
import android.os.Bundle
import state.StateSaverManager
import state.StateSaverOwner

/**
 * Stateful version of [androidx.fragment.app.DialogFragment]
 */
open class StatefulDialogFragment : androidx.fragment.app.DialogFragment(), StateSaverOwner {
    override val stateSaverManager: StateSaverManager = StateSaverManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            stateSaverManager.restoreState(savedInstanceState)
        }

        super.onCreate(savedInstanceState)
        // A saved bundle alone does not clear the flag; the hosting Activity must also hold a last
        // non-configuration instance. A context that is not an Activity counts as having none.
        freshState = freshState && (savedInstanceState == null || (context as? Activity)?.lastNonConfigurationInstance == null)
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

        // Cleared after view state is restored, even when nothing was recreated.
        freshState = false
    }
}
