/*
 * Four focus states implementing FocusQuery. Active and Captured are focused. ActiveParent has
 * focus without being focused itself. Only Inactive is neither. Each method starts from true and
 * clears it only for the constants that do not qualify.
 */
package focus;

import kotlin.NoWhenBranchMatchedException;

public enum FocusState implements FocusQuery {
  Active,
  ActiveParent,
  Captured,
  Inactive;

    @Override
    public boolean isFocused() {
        boolean focused = true;
        switch (this) {
            case Captured:
            case Active:
                break;
            case ActiveParent:
            case Inactive:
                focused = false;
                break;
            default:
                // Every constant is listed above, so no current constant reaches this branch.
                throw new NoWhenBranchMatchedException();
        }
        return focused;
    }

    @Override
    public boolean hasFocus() {
        boolean focused = true;
        switch (this) {
            case Captured:
            case Active:
            case ActiveParent:
                break;
            case Inactive:
                focused = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return focused;
    }
}
