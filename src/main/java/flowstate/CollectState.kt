package flowstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.Flow

/** The latest value of the flow as Compose state; null until the first one arrives. */
@Composable
fun <T> Flow<T>.collectState(): State<T?> = collectAsState(null)
