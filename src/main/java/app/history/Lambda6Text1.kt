package app.history

/**
 * No-op text callback.
 */

class Lambda6Text1 : Function1<String, Unit> {
    /**
     * Ignores the given string; any text passed in is dropped.
     */
    override fun invoke(p1: String) {}
}
