/*
 * Receives focus changes as a boolean, and key codes for which consumeKeyCode returns a boolean.
 */
package focus;

public interface FocusEventSink {
  public void onFocusChanged(boolean hasFocus);

  public boolean consumeKeyCode(int keyCode);
}
