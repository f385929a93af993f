package bagsetup

/** Opens the bag and sensor set-up (see [intents.IntentFactory]). */
typealias IntentFactory = intents.IntentFactory
