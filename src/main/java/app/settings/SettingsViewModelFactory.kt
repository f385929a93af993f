/*
 * Injection factory for SettingsViewModelImpl: create stores two providers, and each get()
 * resolves both and builds a new view model, so instances are never shared.
 */
package app.settings

import app.auth.UserAuthRepository
import app.common.ResourceController
import dagger.internal.Factory
import javax.inject.Provider

/** Builds a new settings view model on each get(). */
class SettingsViewModelFactory(
    private val userAuthRepository: Provider<UserAuthRepository>,
    private val errorHandlingScope: Provider<ResourceController>,
) : Factory<SettingsViewModelImpl> {

    /**
     * The ResourceController provider fills the view model's errorHandlingScope parameter.
     */
    override fun get(): SettingsViewModelImpl =
        SettingsViewModelImpl(userAuthRepository.get(), errorHandlingScope.get())

    companion object {
        @JvmStatic
        fun create(
            userAuthRepository: Provider<UserAuthRepository>,
            errorHandlingScope: Provider<ResourceController>,
        ): SettingsViewModelFactory = SettingsViewModelFactory(userAuthRepository, errorHandlingScope)
    }
}
