package transitions

import androidx.compose.animation.e_2
import s.l_2

/**
 * Both overrides delegate to TransitionSpecs, so this and ZoneEnterExitTransitionsAlt animate
 * identically.
 */
abstract class ZoneEnterExitTransitions : hk.a_2() {
    override fun d(scope: e_2): l_2? = TransitionSpecs.enterTransition(scope)
    override fun e(scope: e_2): l_2? = TransitionSpecs.exitTransition(scope)
}
