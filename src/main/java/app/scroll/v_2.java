package app.scroll;

/**
 * Extends androidx.compose.ui.unit.Density, so implementations can be passed wherever that type is expected.
 */
public interface v_2 extends androidx.compose.ui.unit.Density {
  Object T0(kotlin.coroutines.Continuation completion);

  Object f0(kotlin.coroutines.Continuation completion);
}
