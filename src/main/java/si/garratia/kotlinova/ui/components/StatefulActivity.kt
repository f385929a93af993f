/*
 * Gives an AppCompat activity a state saver manager that is written into the saved-state bundle
 * and read back on recreation.
 */
package si.garratia.kotlinova.ui.components

import android.os.Bundle
import state.StateSaverManager
import state.StateSaverOwner

/**
 * Stateful version of [androidx.appcompat.app.AppCompatActivity]
 */
abstract class StatefulActivity : androidx.appcompat.app.AppCompatActivity(), StateSaverOwner {
    override val stateSaverManager: StateSaverManager = StateSaverManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores before super.onCreate; a first launch has a null bundle, so nothing is
        // restored.
        if (savedInstanceState != null) {
            stateSaverManager.restoreState(savedInstanceState)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaverManager.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
