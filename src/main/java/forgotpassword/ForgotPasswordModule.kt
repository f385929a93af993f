/*
 * Registers the forgot-password screen on the back stack. It supplies the screen holder for its
 * key, a scope that lists the view model class, a factory that builds the screen from that scope,
 * and a provider that builds the view model. The providers are only read when a factory runs, not
 * when this module is called.
 */
package forgotpassword

import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.common.ResourceController
import javax.inject.Provider
import navigation.MainScreenHolder
import navigation.ScopeConfig

/** The forgot-password screen's registration on a back stack: its key's screen, its scope and view model. */
object ForgotPasswordModule {
    @JvmStatic
    fun screenHolder() = MainScreenHolder(ForgotPasswordScreen::class.java)

    /**
     * The screen factory looks up the view model under its class name in the screen's scope. It
     * only finds it because the same class is listed as this scope's service.
     */
    @JvmStatic
    fun scopeConfig(analytics: Provider<Analytics>) =
        ScopeConfig(listOf(ForgotPasswordViewModel::class.java), emptyList()) { scope, backstack ->
            ForgotPasswordScreen(backstack.lookupFromScope(scope, ForgotPasswordViewModel::class.java.name), analytics.get())
        }

    /**
     * Every get on this provider builds a new view model, fetching fresh resource-controller and
     * repository instances from their providers.
     */
    @JvmStatic
    fun viewModelProvider(resources: Provider<ResourceController>, users: Provider<UserAuthRepository>) =
        Provider { ForgotPasswordViewModel(resources.get(), users.get()) }
}
