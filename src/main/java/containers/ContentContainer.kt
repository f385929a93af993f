/*
 * Puts content in a Box that appends fillMaxSize to the caller's modifier, so it fills whatever
 * space those modifiers leave, with BoxScope available for alignment.
 */
package containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The area below a screen's top bar, filled by the screen's content. */
@Composable
fun ContentContainer(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier.fillMaxSize(), content = content)
}
