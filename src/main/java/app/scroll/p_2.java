/*
 * Single-method interface taking a MutatePriority, a block and a continuation, and returning an
 * Object.
 */
package app.scroll;

public interface p_2 {
  Object a(androidx.compose.foundation.MutatePriority priority, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion);
}
