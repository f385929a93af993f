/*
 * ResourceControlException subtype whose only constructor passes two nulls and two false flags to
 * its parent.
 */
package app.error;

import app.common.ResourceControlException;

public final class DefaultConfig extends ResourceControlException {
    public DefaultConfig() { super(null, null, false, false); }
}
