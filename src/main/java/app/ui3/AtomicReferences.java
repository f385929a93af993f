/*
 * Helpers around an untyped AtomicReference: create makes one that starts out holding null, and
 * consume reads the held value, discards it and returns null.
 */
package app.ui3;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicReferences {

	private static AtomicReference identity(AtomicReference mutable) {
		return mutable;
	}

	public static AtomicReference create() {
		return identity(new AtomicReference(null));
	}

	public static final Object consume(AtomicReference self) {
		self.get();
		return null;
	}
}
