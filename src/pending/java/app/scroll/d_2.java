/*
 * Returns the shared c_2.a for any node, without reading the node.
 */
package app.scroll;

public abstract class d_2 {
  public static final x_2 a(androidx.compose.ui.node.CompositionLocalConsumerModifierNode node) {
    return c_2.a;
  }
}
