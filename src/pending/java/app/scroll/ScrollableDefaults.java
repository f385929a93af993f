package app.scroll;

import u.i0_2;

public final class ScrollableDefaults {
  public static final ScrollableDefaults INSTANCE = new ScrollableDefaults();

  private ScrollableDefaults() {
  }

  public final f_2 a() {
    return f_2.a.a();
  }

  public final q_2 flingBehavior(o0.m_2 $composer, int $changed) {
    $composer.f(1107739818);
    // This guarded U call and the guarded T call near the end test the same condition and must
    // stay paired.
    if (o0.p_2.I()) {
      o0.p_2.U(1107739818, $changed, -1,
          "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:538)");
    }
    t.z_2 decaySpec = s.c0_2.b($composer, 0);
    $composer.f(1157296644);
    boolean invalid = $composer.V(decaySpec);
    Object remembered = $composer.h();
    // Recreate the behavior only when the decay spec changed or nothing was remembered yet
    if (invalid || remembered == o0.m_2.a.a()) {
      remembered = new h_2(decaySpec, null, 2, null);
      $composer.N(remembered);
    }
    $composer.S();
    h_2 flingBehavior = (h_2) remembered;
    if (o0.p_2.I()) {
      o0.p_2.T();
    }
    $composer.S();
    return flingBehavior;
  }

  public final i0_2 overscrollEffect(o0.m_2 $composer, int $changed) {
    $composer.f(1809802212);
    if (o0.p_2.I()) {
      o0.p_2.U(1809802212, $changed, -1,
          "androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect (Scrollable.kt:551)");
    }
    i0_2 effect = u.b_2.b($composer, 0);
    if (o0.p_2.I()) {
      o0.p_2.T();
    }
    $composer.S();
    return effect;
  }

  /**
   * Returns !reverseScrolling, inverted when the layout is Rtl and orientation is not Vertical.
   * Example: Rtl, horizontal, reverseScrolling false gives false; Ltr with the same inputs gives
   * true.
   */
  public final boolean d(o2.v_2 layoutDirection, t_2 orientation, boolean reverseScrolling) {
    boolean reversed = !reverseScrolling;
    return layoutDirection == o2.v_2.Rtl && orientation != t_2.Vertical ? !reversed : reversed;
  }
}
