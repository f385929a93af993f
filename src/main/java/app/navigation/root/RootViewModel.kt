package app.navigation.root

import androidx.lifecycle.ViewModel

/** The view model of the root navigation scope. */
class RootViewModel : ViewModel()
