package androidx.lifecycle

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * A provider class used as a part of the saved state infra.
 *
 * Its responsibility is to save the state of every [SavedStateHandle] held by the
 * [SavedStateHandlesVM], and to hand out the state restored under its own key.
 */
internal class SavedStateHandlesProvider(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner,
) : SavedStateRegistry.SavedStateProvider {
    /**
     * Resolved on first use rather than at construction, so the owner's store is touched only when
     * a handle or save needs it.
     */
    private val viewModel: SavedStateHandlesVM by lazy {
        viewModelStoreOwner.savedStateHandlesVM
    }
    private var restored = false

    private var restoredState: Bundle? = null

    override fun saveState(): Bundle {
        val bundle = Bundle()
        // Restored entries not yet consumed are carried over, so their handles' state survives
        // another save.
        restoredState?.let { bundle.putAll(it) }
        viewModel.handles.iterator().forEach { (k, v) ->
            val bundle2 = v.savedStateProvider().saveState()
            // Providers returning the shared empty bundle are skipped, so no key is written for
            // them.
            if (bundle2 != Bundle.EMPTY) {
                // Handle state is put after the carried-over entries, so it replaces any entry
                // under the same key.
                bundle.putBundle(k, bundle2)
            }
        }
        restored = false
        return bundle
    }

    /**
     * Returns the restored state for the given key and removes it from the restored state.
     */
    fun consumeRestoredStateForKey(
        key: String
    ): Bundle? {
        restoreStateInternal()
        val inner = restoredState?.getBundle(key)
        restoredState?.remove(key)
        // Dropping the empty bundle makes the next save skip the carry-over step.
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return inner
    }

    fun restoreStateInternal() {
        if (!restored) {
            val restoredState = savedStateRegistry.consumeRestoredStateForKey(
                "androidx.lifecycle.internal.SavedStateHandlesProvider"
            )
            val combined = Bundle()
            this.restoredState?.let { combined.putAll(it) }
            // Registry entries are added last, so they replace pending entries with the same key.
            if (restoredState != null) {
                combined.putAll(restoredState)
            }
            this.restoredState = combined
            restored = true
            // Instantiate the viewModel
            viewModel
        }
    }
}
