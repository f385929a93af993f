package transitions

import androidx.compose.animation.e_2
import androidx.compose.animation.g_2
import androidx.compose.animation.i_2
import s.l_2
import t.d0_2
import t.x_2

object TransitionSpecs {
    /**
     * Cubic bezier control points (0.8, 0) and (0.2, 1): slow start, fast middle, slow settle.
     */
    private val emphasizedEasing: d0_2 = x_2(0.8f, 0f, 0.2f, 1f)

    fun enterTransition(scope: e_2): l_2 = buildEnterSpec(scope)
    fun exitTransition(scope: e_2): l_2 = buildExitSpec(scope)

    /**
     * The scope argument is not read here; every enter uses the same 500 ms emphasized-easing
     * spec.
     */
    private fun buildEnterSpec(scope: e_2): l_2 {
        return l_2(
            i_2.a.a(),
            g_2.D(
                t.k_2.i(500, easing = emphasizedEasing)
            ) { it },
            -1f
        )
    }

    private fun buildExitSpec(scope: e_2): l_2 {
        // The cast throws ClassCastException if the scope's value is not an fs.i_2.
        val entry = (scope.e() as fs.i_2)
        // When entry.b() is 0 the exit uses default specs; otherwise it runs for 300 ms, with the
        // second part delayed 10 ms.
        return if (entry.b() == 0) {
            androidx.compose.animation.a_2.e(
                g_2.m(),
                g_2.o())
        } else {
            androidx.compose.animation.a_2.e(
                g_2.A(t.k_2.i(300)) { it },
                g_2.o(t.k_2.i(10, 300))
            )
        }
    }
}
