package app.intents

/** Opens the bag and sensor set-up (see [intents.IntentFactory]). */
typealias BagSetupIntent = intents.IntentFactory
