package app.dalverel.ui

/** The check-in screens' view model: bag and station lists, claims, leaving the session. */
typealias GymCheckInViewModel = BrideVanViewModel
