package transitions

import androidx.compose.animation.e_2
import s.l_2

/**
 * Same delegation as ZoneEnterExitTransitions, but built on hk.b_2 instead of hk.a_2.
 */
abstract class ZoneEnterExitTransitionsAlt : hk.b_2() {
    override fun d(scope: e_2): l_2? = TransitionSpecs.enterTransition(scope)
    override fun e(scope: e_2): l_2? = TransitionSpecs.exitTransition(scope)
}
