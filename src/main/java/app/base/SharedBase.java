/*
 * Abstract class with no members, so subclasses gain nothing beyond Object from it.
 */
package app.base;

public abstract class SharedBase {
}
