/*
 * Defines what a screen scope exposes (extras, router and Navigator services) and how one is
 * created from two backstacks.
 */
package navigation

import com.zhuinden.simplestack.Backstack
import app.navigation.Navigator

interface ScreenScope {

    val extras: Map<*, *>

    val router: Router

    val services: Navigator

    fun interface Factory {

        fun createScope(backstack: Backstack, mainBackstack: Backstack): ScreenScope

    }

    companion object {

        /**
         * Reads the instance stored under ScreenScope's class name in the backstack's global
         * scope.
         */
        fun getScope(backstack: Backstack): ScreenScope {
            return backstack.getService(
                "__SIMPLE_STACK_INTERNAL_GLOBAL_SCOPE__",
                ScreenScope::class.java.name
            )
        }
    }



}
