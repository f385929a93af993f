/*
 * Unchecked CancellationException subtype that carries only a message.
 */
package app.scroll;

import java.util.concurrent.CancellationException;

public final class s_2 extends CancellationException {
  public s_2(String message) {
    super(message);
  }
}
