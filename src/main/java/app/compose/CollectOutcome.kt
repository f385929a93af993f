package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The current outcome of a load, as Compose state. */
@Composable
fun <T> StateFlow<T>.collectOutcomeAsState(): State<T> = collectAsState()
