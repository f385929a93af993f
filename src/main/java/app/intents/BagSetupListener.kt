package app.intents

/** The firmware-update wiring of the workout screen, under the name its injector uses. */
typealias BagSetupListener = bagsetup.BagSetupListener
