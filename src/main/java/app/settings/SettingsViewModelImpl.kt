package app.settings

import androidx.lifecycle.ViewModel
import app.auth.UserAuthRepository
import app.common.ResourceController

/** The settings screen's view model: the signed-in user's repository and the error handling scope. */
class SettingsViewModelImpl(
    val userAuthRepository: UserAuthRepository,
    val errorHandlingScope: ResourceController,
) : ViewModel(), SettingsViewModel
