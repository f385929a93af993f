/*
 * Static wrappers over android.util.Log that write each message at debug, info or error level
 * under one fixed tag.
 */
package app.bluetooth3;

import android.util.Log;

public abstract class Logger {
  public static void debug(String message) {
    Log.d("Neatle", message);
  }

  public static void info(String message) {
    Log.i("Neatle", message);
  }

  public static void error(String message) {
    Log.e("Neatle", message);
  }

  public static void error(String message, Throwable t) {
    Log.e("Neatle", message, t);
  }
}
