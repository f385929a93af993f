/*
 * Draws one Lottie hit animation per entry in the controller's activeAnimations list and reports
 * the Box's measured size back through controller.layoutSize. Each entry is keyed by its id, runs
 * its composition once, and removes itself from the list once progress passes 0.999. It is
 * measured as a fixed square of its size and placed at its own position inside the Box.
 */
package app.workout.progress2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Constraints
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import recording.R

@Composable
internal fun HitAnimation(
    controller: RippleAnimationController,
    modifier: Modifier = Modifier
) {
	Box(
		modifier = modifier.onSizeChanged { size ->
			controller.layoutSize.value = size
		}
	) {
		// Keying by id keeps each hit's remembered composition and progress tied to that hit when
		// other entries leave the list.
		controller.activeAnimations.forEach { animation ->
			key(animation.id) {
				val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.hit_animation))
				val progress by animateLottieCompositionAsState(composition)
				LottieAnimation(
					composition = composition,
					progress = {
						// Drop the hit once its animation has played to the end
						if (progress > 0.999f) {
							controller.activeAnimations.removeIf { it.id == animation.id }
						}
						progress
					},
					modifier = Modifier.layout { measurable, _ ->
						// Each hit is drawn at a fixed size at its own position
						val placeable = measurable.measure(Constraints.fixed(animation.size, animation.size))
						// The hit's position is applied as a placement offset, not through the
						// measured size.
						layout(placeable.width, placeable.height) {
							placeable.place(animation.position)
						}
					}
				)
			}
		}
	}
}
