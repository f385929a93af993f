/*
 * Provides scrolling defaults through one shared instance: a fling behavior remembered across
 * recompositions, an overscroll effect, a value forwarded from f_2.a.a(), and a rule that decides
 * whether scroll direction is reversed. Both composable methods open a replaceable group on entry
 * and close it just before returning. Between the two, they optionally wrap their work in trace
 * events, so any edit must keep group and trace calls balanced on every path.
 */
package app.scroll;

import androidx.compose.foundation.OverscrollEffect;

public final class ScrollableDefaults {
  public static final ScrollableDefaults INSTANCE = new ScrollableDefaults();

  private ScrollableDefaults() {
  }

  public final f_2 a() {
    return f_2.a.a();
  }

  public final q_2 flingBehavior(androidx.compose.runtime.Composer $composer, int $changed) {
    // The group key opened here is reused as the trace key below, and the final
    // endReplaceableGroup must close this group before the method returns.
    $composer.startReplaceableGroup(1107739818);
    // This guarded traceEventStart call and the guarded traceEventEnd call near the end test the same condition and must
    // stay paired.
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(1107739818, $changed, -1,
          "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:538)");
    }
    // This composable call runs inside the outer group but before the inner group opens, which
    // keeps slot positions identical on every recomposition.
    androidx.compose.animation.core.DecayAnimationSpec decaySpec = androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt.rememberSplineBasedDecay($composer, 0);
    // The inner group gives the remembered behavior a fixed slot, so the changed check and
    // rememberedValue always read the same position.
    $composer.startReplaceableGroup(1157296644);
    // changed stores decaySpec in the slot table and reports whether it differs from the value
    // seen on the previous composition.
    boolean invalid = $composer.changed(decaySpec);
    Object remembered = $composer.rememberedValue();
    // Recreate the behavior only when the decay spec changed or nothing was remembered yet
    if (invalid || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
      remembered = new androidx.compose.foundation.gestures.DefaultFlingBehavior(decaySpec, null, 2, null);
      $composer.updateRememberedValue(remembered);
    }
    $composer.endReplaceableGroup();
    // The cast holds because the only value this group ever stores in that slot is a
    // DefaultFlingBehavior.
    androidx.compose.foundation.gestures.DefaultFlingBehavior flingBehavior = (androidx.compose.foundation.gestures.DefaultFlingBehavior) remembered;
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    $composer.endReplaceableGroup();
    return flingBehavior;
  }

  public final OverscrollEffect overscrollEffect(androidx.compose.runtime.Composer $composer, int $changed) {
    // Uses the same group and trace pairing as flingBehavior, with its own key.
    $composer.startReplaceableGroup(1809802212);
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventStart(1809802212, $changed, -1,
          "androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect (Scrollable.kt:551)");
    }
    // No separate remember block is needed, since rememberOverscrollEffect keeps its own
    // remembered state.
    OverscrollEffect effect = androidx.compose.foundation.OverscrollKt.rememberOverscrollEffect($composer, 0);
    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
      androidx.compose.runtime.ComposerKt.traceEventEnd();
    }
    $composer.endReplaceableGroup();
    return effect;
  }

  /**
   * The result is !reverseScrolling, inverted only for right-to-left layouts whose orientation is
   * not Vertical. For example, reverseScrolling false gives true with Ltr or Vertical, but false
   * with Rtl and Horizontal.
   */
  public final boolean d(androidx.compose.ui.unit.LayoutDirection layoutDirection, androidx.compose.foundation.gestures.Orientation orientation, boolean reverseScrolling) {
    boolean reversed = !reverseScrolling;
    return layoutDirection == androidx.compose.ui.unit.LayoutDirection.Rtl && orientation != androidx.compose.foundation.gestures.Orientation.Vertical ? !reversed : reversed;
  }
}
