/*
 * A DelegatableNode type with no members; FocusTargets.createFocusTargetModifier returns one.
 */
package focus;

import androidx.compose.ui.node.DelegatableNode;

public interface FocusTargetModifier extends DelegatableNode {
}
