/*
 * Wraps AppButton so that while isLoading is true the button cannot be clicked, its content is
 * replaced by a looping loading animation, and the loading state is written to the semantics tree.
 * Every other parameter passes unchanged to AppButton. The default colors give disabled content
 * the theme's primary color, and the button is always disabled while loading.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import animation.AnimationPlayer
import assets.LoadingAnimation

@Composable
fun LoadableAppButton(
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(6.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        disabledContentColor = MaterialTheme.colors.primary,
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    AppButton(
        onClick = onClick,
        modifier = modifier
            .semantics {
                // Set on every recomposition, so the property reads false as well as true and
                // always follows the current isLoading.
                this[LoadingSemantics.IsLoading] = isLoading
            },
        enabled = enabled && isLoading.not(),
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            if (isLoading) {
                // Int.MAX_VALUE iterations keeps the animation running for as long as loading
                // lasts. The player leaves composition as soon as isLoading turns false.
                AnimationPlayer(
                    animation = LoadingAnimation,
                    modifier = Modifier
                        .size(40.dp),
                    iterations = Int.MAX_VALUE,
                )
            } else {
                // The caller's content is composed only when not loading, so any state inside it
                // is dropped while loading.
                content()
            }
        },
    )
}
