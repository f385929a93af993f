/*
 * Gives screen keys optional custom transitions for the moment they arrive and the moment they
 * leave.
 */
package hk

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import navigation.keys.ScreenKey

/**
 * A key whose screen animates in its own way: [e] when it arrives on top of the back stack and
 * [d] when back removes it. The scope's states are `fs.i_2` back stack states. Null keeps the
 * default transition.
 */
abstract class a_2 : ScreenKey() {
    /**
     * d supplies the transition when back removes this key. It returns null by default, which
     * keeps the default transition.
     */
    open fun d(scope: AnimatedContentTransitionScope<*>): ContentTransform? = null

    /**
     * e supplies the transition when this key arrives on top of the back stack. It returns null by
     * default, which keeps the default transition.
     */
    open fun e(scope: AnimatedContentTransitionScope<*>): ContentTransform? = null
}
