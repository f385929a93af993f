/*
 * ResourceControlException subtype whose only constructor delegates to the parent's no-argument
 * constructor.
 */
package app.error;

import app.common.ResourceControlException;

public final class LargeDefaultConfig extends ResourceControlException {
    public LargeDefaultConfig() { super(); }
}
