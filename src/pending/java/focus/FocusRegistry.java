/*
 * Registers a FocusAttachable with the FocusOwner of the owner that Nodes.requireOwner returns.
 */
package focus;

import node.Nodes;

public abstract class FocusRegistry {
    public static final void registerFocusTarget(FocusAttachable modifier) {
        Nodes.requireOwner(modifier).getFocusOwner().addFocusTarget(modifier);
    }
}
