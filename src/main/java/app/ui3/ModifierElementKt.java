/*
 * Single-element forms of Modifier traversal: foldIn applies the operation once, to the initial
 * value and this element, and any returns the predicate's answer for this element.
 */
package app.ui3;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ModifierElementKt {

	public static Object foldIn (
			Modifier.Element self,
			Object initial,
			Function2 operation) {
		return operation.invoke(initial, self);
	}

	public static boolean any (
			Modifier.Element self,
			Function1 predicate) {
		// The cast unboxes the predicate's Boolean result, so a null result throws a
		// NullPointerException here.
		return (boolean) predicate.invoke(self);
	}

}
