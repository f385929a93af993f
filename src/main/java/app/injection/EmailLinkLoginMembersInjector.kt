/*
 * Fills the injectable fields of an EmailLinkLoginActivity. injectMembers pulls one value from
 * each provider and hands it to a companion setter, which assigns the matching property. The
 * companion setters can also be called directly with ready values, and create wraps the two
 * providers in a new injector.
 */
package app.injection

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.login.link.EmailLinkLoginActivity

class EmailLinkLoginMembersInjector(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val userErrorHandler: Provider<ErrorHandler>
) : MembersInjector<EmailLinkLoginActivity> {
    /**
     * Each call asks both providers for a value, so a provider that builds fresh objects gives
     * every activity its own.
     */
    override fun injectMembers(instance: EmailLinkLoginActivity) {
        injectViewModelFactory(instance, viewModelFactory.get())
        injectUserErrorHandler(instance, userErrorHandler.get())
    }

    companion object {
        @JvmStatic
        fun create(
            viewModelFactory: Provider<ViewModelFactory>,
            userErrorHandler: Provider<ErrorHandler>
        ): MembersInjector<EmailLinkLoginActivity> = EmailLinkLoginMembersInjector(viewModelFactory, userErrorHandler)

        fun injectUserErrorHandler(instance: EmailLinkLoginActivity, userErrorHandler: ErrorHandler) {
            instance.userErrorHandler = userErrorHandler
        }

        fun injectViewModelFactory(instance: EmailLinkLoginActivity, viewModelFactory: ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
