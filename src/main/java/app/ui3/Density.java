/*
 * Declares a coroutine-context element that carries a font scale. Its key is the singleton
 * Companion, which is exposed as Default. DefaultImpls passes fold, plus, minusKey and get on to
 * the standard CoroutineContext.Element defaults, giving the Density as the element.
 */
package app.ui3;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface Density extends CoroutineContext.Element {

	Companion Default = Companion.INSTANCE;

	public float getFontScale();

	abstract class DefaultImpls {

		public static Object foldIn (
				Density self,
				Object initial,
				Function2 operation) {
			return CoroutineContext.Element.DefaultImpls.fold(self, initial, operation);
		}

		public static CoroutineContext then (
				Density self,
				CoroutineContext context) {
			return CoroutineContext.Element.DefaultImpls.plus(self, context);
		}

		public static CoroutineContext thenOf (Density self, CoroutineContext.Key key) {
			return CoroutineContext.Element.DefaultImpls.minusKey(self, key);
		}

		public static Element thenWith (Density self, CoroutineContext.Key key) {
			return CoroutineContext.Element.DefaultImpls.get(self, key);
		}
	}

	/**
	 * The private constructor leaves INSTANCE as the only Companion, so a key match can only be
	 * this one object.
	 */
	public final class Companion implements CoroutineContext.Key {
		static final Companion INSTANCE = new Companion();

		private Companion() {}
	}

}
