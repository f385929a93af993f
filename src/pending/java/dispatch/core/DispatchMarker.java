/*
 * A CoroutineScope subtype with no members of its own, distinct only by type.
 */
package dispatch.core;

import coroutines.CoroutineScope;

public interface DispatchMarker extends CoroutineScope {

}
