/*
 * A DelegatableNode subtype that declares no members of its own.
 */
package focus;

import androidx.compose.ui.node.DelegatableNode;

public interface FocusModifier extends DelegatableNode {
}
