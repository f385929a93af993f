/*
 * Reaches the FocusStates or FocusOwner of a FocusTargetNode through the node's owner.
 * getFocusStates walks the chain with a null check at each step and returns null if any link is
 * missing. releaseFocus and fetchFocusStates go through Nodes.requireOwner instead and add no null
 * checks of their own.
 */
package focus;

import androidx.compose.ui.focus.FocusTargetNode;

import node.LayoutNode;
import node.NodeCoordinator;
import node.Nodes;
import node.Owner;

public abstract class FocusOwners {

    public static final FocusStates getFocusStates(FocusTargetNode node) {
        return findFocusStates(node);
    }

    private static final FocusStates findFocusStates(FocusTargetNode node) {
        // The path runs from the NodeCoordinator given by o1(), through its LayoutNode, Owner and
        // FocusOwner, to that FocusOwner's FocusStates.
        NodeCoordinator coordinator = node.getNode().o1();
        if (coordinator != null) {
            LayoutNode layoutNode = coordinator.getLayoutNode();
            if (layoutNode != null) {
                Owner owner = layoutNode.getOwner();
                if (owner != null) {
                    FocusOwner focusOwner = owner.getFocusOwner();
                    if (focusOwner != null) {
                        return focusOwner.getFocusStates();
                    }
                }
            }
        }

        return null;
    }

    public static final void releaseFocus(FocusTargetNode node) {
        Nodes.requireOwner(node).getFocusOwner().clearFocusNode(node);
    }

    public static final FocusStates fetchFocusStates(FocusTargetNode node) {
        return Nodes.requireOwner(node).getFocusOwner().getFocusStates();
    }
}
