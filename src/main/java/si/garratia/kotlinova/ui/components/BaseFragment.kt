package si.garratia.kotlinova.ui.components

/** The app's base fragment under the name the workout screens use. */
typealias BaseFragment = StatefulFragment
