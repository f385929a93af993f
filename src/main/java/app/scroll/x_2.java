/*
 * Single method that combines a Density, the last PointerEvent and an initial velocity into a long
 * result.
 */
package app.scroll;

public interface x_2 {
  long a(androidx.compose.ui.unit.Density density, androidx.compose.ui.input.pointer.PointerEvent lastPointerEvent, long initialVelocity);
}
