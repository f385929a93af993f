/*
 * Declares the per-back-stack scope as an injection component built through its nested Factory.
 */
package navigation

import com.zhuinden.simplestack.Backstack

/**
 * The injection scope of one back stack: [ScopeFactory] asks [Factory] for one per back stack.
 */
interface ScreenScopeComponent : ScreenScope {

    /**
     * A single-method factory, so a lambda can implement it.
     */
    fun interface Factory {
        /** [mainBackstack] is the activity's root back stack; it is [backstack] for the root. */
        fun create(backstack: Backstack, mainBackstack: Backstack): ScreenScopeComponent
    }
}
