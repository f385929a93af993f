/*
 * Walks the modifier node tree to compute and announce focus. findFocusState searches a
 * FocusAware's own node and its delegates, then its descendants depth first. It returns the first
 * Active, ActiveParent or Captured state held by a FocusTargetNode, or Inactive if there is none.
 * dispatchFocusEvent climbs from a FocusTargetNode through the node chains of its layout node and
 * each ancestor layout node, giving every FocusAware it reaches the state findFocusState computes
 * for it, and stops at the next FocusTargetNode above. Both walks use NodeKind masks to narrow the
 * search and unfold delegating nodes with a stack that is created only when needed.
 */
package focus;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.node.NodeChain;

import collection.MutableVector;

import node.DelegatingNode;
import node.LayoutNode;
import node.NodeKind;
import node.Nodes;

public abstract class FocusTraversal {

    /**
     * Returns at the first state that is not Inactive. If several targets qualify, the one reached
     * first wins: the FocusAware's own node comes before any descendant, and among branches the
     * one popped first wins.
     */
    public static final FocusQuery findFocusState(FocusAware focusAware) {
        // Only nodes whose r1() shares a bit with this mask are unfolded as delegating nodes;
        // FocusTargetNode instances are checked by type alone.
        int focusTargetMask = NodeKind.mask(1024);
        Modifier.Node current = focusAware.getNode();
        // Created only when a delegating node has two or more matching delegates, so the
        // single-delegate case allocates nothing.
        MutableVector stack = null;
        // Look at this node and its delegates first.
        while (current != null) {
            if (current instanceof FocusTargetNode) {
                FocusState focusState = ((FocusTargetNode) current).W1();
                // Inactive falls to default and the walk continues; any other state ends the
                // search at once.
                switch (focusState) {
                    case Active:
                    case ActiveParent:
                    case Captured:
                        return focusState;
                    default:
                        break;
                }
            } else if ((current.r1() & focusTargetMask) != 0 && current instanceof DelegatingNode) {
                Modifier.Node delegate = ((DelegatingNode) current).getDelegate();
                int count = 0;
                for (; delegate != null; delegate = delegate.n1()) {
                    if ((delegate.r1() & focusTargetMask) != 0) {
                        // Worked example: delegates A, B and C, where only B and C match. At B the
                        // count is 1 and B becomes current. At C the count is 2, so B is moved
                        // onto the stack, current becomes null and C is pushed. With a count of 2
                        // the next node is then taken from the stack.
                        if (++count == 1) {
                            current = delegate;
                        } else {
                            if (stack == null) {
                                stack = new MutableVector(new Modifier.Node[16], 0);
                            }
                            if (current != null) {
                                stack.add(current);
                                current = null;
                            }
                            stack.add(delegate);
                        }
                    }
                }
                // Exactly one match means that delegate is inspected directly in the next pass
                // without using the stack. With zero matches, current stays the delegating node
                // and is replaced from the stack below.
                if (count == 1) {
                    continue;
                }
            }
            // Also reached after an Inactive FocusTargetNode. The stack may still be null at this
            // point; the loop ends once nextFromStack yields null.
            current = Nodes.nextFromStack(stack);
        }

        // The descendant search requires w1() to be true on the FocusAware's node and otherwise
        // throws IllegalStateException; the self search above runs without this check.
        if (!focusAware.getNode().w1()) {
            throw new IllegalStateException("visitChildren called on an unattached node".toString());
        }

        // Then search the children, depth first.
        MutableVector branches = new MutableVector(new Modifier.Node[16], 0);
        // Seeds the search with n1() of the node when it is present, and otherwise with whatever
        // Nodes.pushChildren adds for the node.
        Modifier.Node child = focusAware.getNode().n1();
        if (child == null) {
            Nodes.pushChildren(branches, focusAware.getNode());
        } else {
            branches.add(child);
        }

        while (branches.isNotEmpty()) {
            // Pops the most recently added branch, so the search runs depth first, newest branch
            // first.
            Modifier.Node branch = (Modifier.Node) branches.removeAt(branches.getSize() - 1);
            // When m1() of the branch shares no bit with the mask, the branch itself is skipped
            // and its children are pushed in its place.
            if ((branch.m1() & focusTargetMask) == 0) {
                Nodes.pushChildren(branches, branch);
                continue;
            }
            // Steps along the branch through n1() to the first node whose r1() matches, then
            // unfolds it the same way as in the self search.
            for (; branch != null; branch = branch.n1()) {
                if ((branch.r1() & focusTargetMask) != 0) {
                    MutableVector branchStack = null;
                    while (branch != null) {
                        if (branch instanceof FocusTargetNode) {
                            FocusState focusState = ((FocusTargetNode) branch).W1();
                            switch (focusState) {
                                case Active:
                                case ActiveParent:
                                case Captured:
                                    return focusState;
                                default:
                                    break;
                            }
                        } else if ((branch.r1() & focusTargetMask) != 0 && branch instanceof DelegatingNode) {
                            Modifier.Node delegate = ((DelegatingNode) branch).getDelegate();
                            int count = 0;
                            for (; delegate != null; delegate = delegate.n1()) {
                                if ((delegate.r1() & focusTargetMask) != 0) {
                                    if (++count == 1) {
                                        branch = delegate;
                                    } else {
                                        if (branchStack == null) {
                                            branchStack = new MutableVector(new Modifier.Node[16], 0);
                                        }
                                        if (branch != null) {
                                            branchStack.add(branch);
                                            branch = null;
                                        }
                                        branchStack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        branch = Nodes.nextFromStack(branchStack);
                    }
                    // Once one matching node has been fully unfolded, this branch is finished:
                    // nodes further along it through n1(), and the children below it, are not
                    // searched from here.
                    break;
                }
            }
        }

        // No FocusTargetNode that was reached held a focused state; this also covers the case
        // where none was found at all.
        return FocusState.Inactive;
    }

    /**
     * Unregisters the FocusAware from the FocusOwner of the owner that Nodes.requireOwner returns.
     */
    public static void removeFocusOf(FocusAware focusAware) {
        Nodes.requireOwner(focusAware).getFocusOwner().removeFocusTarget(focusAware);
    }

    /**
     * Notifies FocusAware nodes above the given target, up to but not including the next
     * FocusTargetNode. Each one receives the state that findFocusState computes for it.
     */
    public static void dispatchFocusEvent(FocusTargetNode node) {
        int focusEventMask = NodeKind.mask(4096);
        int focusTargetMask = NodeKind.mask(1024);
        Modifier.Node self = node.getNode();
        // A node is of interest if it matches either mask: event nodes are notified, and target
        // nodes other than the starting one end the walk.
        int combinedMask = focusEventMask | focusTargetMask;
        // Requires w1() to be true on the node and otherwise throws IllegalStateException before
        // any callback runs.
        if (!node.getNode().w1()) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Modifier.Node current = node.getNode();
        LayoutNode layoutNode = Nodes.layoutNodeOf(node);
        while (layoutNode != null) {
            // A layout node is skipped entirely when m1() of its chain's k() shares no bit with
            // either mask.
            if ((layoutNode.getNodes().k().m1() & combinedMask) != 0) {
                // Climbs through t1() starting from the target's own node, so on the first layout
                // node only nodes from the target onward are visited.
                for (; current != null; current = current.t1()) {
                    if ((current.r1() & combinedMask) != 0) {
                        // Stop at the next focus target above this one.
                        if (current != self && (current.r1() & focusTargetMask) != 0) {
                            return;
                        }
                        // The starting node is exempt from the stop test, so it is notified here
                        // if it is a FocusAware. Example: an ancestor FocusAware with no
                        // FocusTargetNode in between receives a state, while one above another
                        // target is never reached because of the return above.
                        if ((current.r1() & focusEventMask) != 0) {
                            Modifier.Node visiting = current;
                            MutableVector stack = null;
                            while (visiting != null) {
                                if (visiting instanceof FocusAware) {
                                    FocusAware focusAware = (FocusAware) visiting;
                                    // Each FocusAware receives the state searched from its own
                                    // node downward, not a state taken from the node passed in.
                                    focusAware.onFocusStateChanged(findFocusState(focusAware));
                                } else if ((visiting.r1() & focusEventMask) != 0 && visiting instanceof DelegatingNode) {
                                    Modifier.Node delegate = ((DelegatingNode) visiting).getDelegate();
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.n1()) {
                                        if ((delegate.r1() & focusEventMask) != 0) {
                                            if (++count == 1) {
                                                visiting = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new MutableVector(new Modifier.Node[16], 0);
                                                }
                                                if (visiting != null) {
                                                    stack.add(visiting);
                                                    visiting = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                visiting = Nodes.nextFromStack(stack);
                            }
                        }
                    }
                }
            }
            // Moves up one layout node and restarts from o() of its chain. With no parent the loop
            // ends. With a null chain, current is null, so that layout node contributes nothing.
            layoutNode = layoutNode.getParent();
            if (layoutNode != null) {
                NodeChain nodes = layoutNode.getNodes();
                if (nodes != null) {
                    current = nodes.o();
                    continue;
                }
            }
            current = null;
        }
    }
}
