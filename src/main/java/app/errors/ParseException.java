/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.errors;

public final class ParseException extends Exception {
  public ParseException(String message) {
    super(message);
  }
}
