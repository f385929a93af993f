package si.garratia.impactwrap.common.view.activity

/** The base of the app's activities under the name the workout screen uses. */
typealias BaseActivity = EventLoggingActivity
