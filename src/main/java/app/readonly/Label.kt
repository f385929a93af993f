package app.readonly

/** A value whose string form is given by [describe]. */
sealed class Label : Value() {
    abstract fun describe(): String

    /**
     * Delegating here means any string output of a label comes from describe().
     */
    override fun toString(): String = describe()

    companion object
}
