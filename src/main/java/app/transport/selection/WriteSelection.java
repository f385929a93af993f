/*
 * SelectionKey subtype taken by SelectionHandler.registerWrite; it adds no members.
 */
package app.transport.selection;

public interface WriteSelection extends SelectionKey {
}
