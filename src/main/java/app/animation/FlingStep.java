/*
 * Contract for one fling run, implemented by the decay and spline steps.
 */
package app.animation;

interface FlingStep {
    Object invoke(androidx.compose.foundation.gestures.ScrollScope animation, Object initialValue, Object initialVelocity, kotlin.jvm.functions.Function1 interrupt, kotlin.coroutines.Continuation continuation);
}
