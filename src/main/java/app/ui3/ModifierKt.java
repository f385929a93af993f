package app.ui3;

import androidx.compose.ui.CombinedModifier;
import androidx.compose.ui.Modifier;

public abstract class ModifierKt {

	/**
	 * Chains two modifiers, but returns outer unchanged when inner is the empty Modifier
	 * companion.
	 */
	public static Modifier then (Modifier outer, Modifier inner) {
		return (inner == Modifier.Companion) ?
				outer : new CombinedModifier(outer, inner);
	}
}
