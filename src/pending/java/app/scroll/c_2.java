/*
 * Supplies one shared x_2 instance that folds every pointer change of an event into a single
 * packed long, then combines it with the negated density conversion of 64.
 */
package app.scroll;

import java.util.List;

final class c_2 implements x_2 {
  public static final c_2 a = new c_2();

  private c_2() {
  }

  /**
   * Ignores availableVelocity; the result depends only on the event's changes and on density.
   */
  @Override
  public long a(androidx.compose.ui.unit.Density density, androidx.compose.ui.input.pointer.PointerEvent event, long availableVelocity) {
    List changes = event.getChanges();
    f1.g_2 offset = f1.g_2.d(f1.g_2.b.c());
    int size = changes.size();
    // With no changes, the starting value from f1.g_2.b.c() passes through unchanged.
    for (int i = 0; i < size; i++) {
      androidx.compose.ui.input.pointer.PointerInputChange change = (androidx.compose.ui.input.pointer.PointerInputChange) changes.get(i);
      offset = f1.g_2.d(f1.g_2.t(offset.x(), change.n()));
    }
    // Only density and the changes affect this result; availableVelocity is never read.
    return f1.g_2.u(offset.x(), -density.z0(o2.i_2.l(64)));
  }
}
