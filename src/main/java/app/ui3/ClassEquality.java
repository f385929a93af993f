package app.ui3;

/** Equality by class comparison pattern. */
public abstract class ClassEquality {

	/**
	 * Checks if the classes of two objects are same.
	 * @param first The first object.
	 * @param second The second object.
	 * @return Returns true if the classes are same, otherwise returns false.
	 */
	public static final boolean isSameClass (final Object first, final Object second) {
		// Exact class match, so a subclass never equals its parent; null arguments throw.
		return first.getClass() == second.getClass();
	}

}
