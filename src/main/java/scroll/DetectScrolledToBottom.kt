/*
 * Calls a callback once each time a lazy list reaches its last item.
 */
package scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

@Composable
fun LazyListState.DetectScrolledToBottom(
    callback: () -> Unit
) {
    val hasScrolledToBottom = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = this, key2 = callback) {
        // True when the last visible item is the list's last item; an empty list has no visible
        // items, so it yields false.
        snapshotFlow {
            val lastIndex = layoutInfo.visibleItemsInfo.lastOrNull()
            lastIndex != null && lastIndex.index == layoutInfo.totalItemsCount - 1
        }.collect {
            // The latch makes the callback fire once per arrival at the bottom; moving away resets
            // it.
            if (it && !hasScrolledToBottom.value) {
                hasScrolledToBottom.value = true
                callback()
            } else if (!it) {
                hasScrolledToBottom.value = false
            }
        }
    }
}
