/*
 * Abstract class with no members; it carries no state or behavior.
 */
package app.io;

public abstract class Bytes {}
