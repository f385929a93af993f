/*
 * Adapts a ScreenScopeComponent.Factory to ScreenScope.Factory by passing both backstacks straight
 * to its create call.
 */
package navigation

import com.zhuinden.simplestack.Backstack

class ScopeFactory(parentFactory: ScreenScopeComponent.Factory) : ScreenScope.Factory {

    private val scopeFactory = parentFactory


    override fun createScope(backstack: Backstack, mainBackstack: Backstack): ScreenScope {
        return scopeFactory.create(backstack, mainBackstack)
    }
}
