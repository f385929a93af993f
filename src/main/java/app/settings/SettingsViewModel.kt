package app.settings

/** The settings screen's view model, as the screen's scope registers it. */
interface SettingsViewModel
