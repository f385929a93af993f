package app.history

/**
 * No-op toggle callback.
 */

class Lambda6Toggle : Function1<Boolean, Unit> {
    /**
     * Ignores the toggle value; both true and false have no effect.
     */
    override fun invoke(p1: Boolean) {}
}
