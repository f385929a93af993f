/*
 * SelectionKey subtype taken by SelectionHandler.registerRead; it adds no members.
 */
package app.transport.selection;

public interface ReadSelection extends SelectionKey {
}
