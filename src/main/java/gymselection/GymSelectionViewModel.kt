package gymselection

/** Joining and leaving a gym. */
typealias GymSelectionViewModel = app.gym.GymSelectionViewModel
