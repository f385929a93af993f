/*
 * A DelegatableNode that receives FocusProperties through attachFocusOwner; FocusRegistry
 * registers such nodes.
 */
package focus;

import androidx.compose.ui.node.DelegatableNode;

public interface FocusAttachable extends DelegatableNode {
    public void attachFocusOwner(androidx.compose.ui.focus.FocusProperties properties);
}
