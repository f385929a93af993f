/*
 * Creates a new FocusTargetNode on each call, returned as a FocusTargetModifier.
 */
package focus;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusTargets {
    public static final FocusTargetModifier createFocusTargetModifier() {
        return new FocusTargetNode();
    }
}
