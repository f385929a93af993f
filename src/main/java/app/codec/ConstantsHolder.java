/*
 * Abstract class that declares nothing and cannot be instantiated directly.
 */
package app.codec;

public abstract class ConstantsHolder {
}
