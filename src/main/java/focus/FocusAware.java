package focus;

import androidx.compose.ui.node.DelegatableNode;

/**
 * Indicates that a Modifier Node wants to receive focus change events based on the status of it's
 * focus node.
 */
public interface FocusAware extends DelegatableNode {
    /**
     * Receives the state that FocusTraversal.findFocusState computes for this node.
     */
    public void onFocusStateChanged(FocusQuery focusState);
}
