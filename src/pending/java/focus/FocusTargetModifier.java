package focus;

import node.DelegatableNode;

/**
 * Marker type that FocusTargets.createFocusTargetModifier returns.
 */
public interface FocusTargetModifier extends DelegatableNode {
}
