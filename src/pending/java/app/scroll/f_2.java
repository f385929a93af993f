/*
 * Pairs an offset rule for fitting a span into a viewport with the animation spec for that move;
 * a_2 holds the shared default.
 */
package app.scroll;

public interface f_2 {
  a_2 a = a_2.a;

  float a(float leading, float length, float viewportSize);

  androidx.compose.animation.core.AnimationSpec b();

  final class a_2 {
    static final a_2 a = new a_2();

    /**
     * Must stay declared before c, whose field copies this spec during static initialization.
     */
    private static final androidx.compose.animation.core.AnimationSpec b = t.k_2.g(0.0F, 0.0F, null, 7, null);

    private static final f_2 c = new f_2() {
      private final androidx.compose.animation.core.AnimationSpec b = f_2.a_2.a.b();

      @Override
      public float a(float leading, float length, float viewportSize) {
        float trailing = length + leading;
        // Example: leading -10, length 120, viewport 100 gives trailing 110, so 0.
        if (leading >= 0.0F && trailing <= viewportSize || leading < 0.0F && trailing > viewportSize) {
          leading = 0.0F;
        } else {
          float abs = Math.abs(leading);
          float overflow = trailing - viewportSize;
          // Ties go to overflow: leading 20, length 100, viewport 100 returns 20.
          if (!(abs < Math.abs(overflow))) {
            leading = overflow;
          }
        }
        return leading;
      }

      @Override
      public androidx.compose.animation.core.AnimationSpec b() {
        return b;
      }
    };

    private a_2() {
    }

    public final f_2 a() {
      return c;
    }

    public final androidx.compose.animation.core.AnimationSpec b() {
      return b;
    }
  }
}
