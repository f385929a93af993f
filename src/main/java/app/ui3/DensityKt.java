/*
 * Ignores its argument and always returns the shared Density key.
 */
package app.ui3;

import kotlin.coroutines.CoroutineContext;

public abstract class DensityKt {

	public static CoroutineContext.Key getDefaultDensity(Density self) {
		return Density.Default;
	}

}
