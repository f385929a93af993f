/*
 * Runs an untyped Kotlin lambda and casts its result to Boolean; any other result throws.
 */
package app.workout4

/** Runs a Kotlin predicate where Java asks for a boolean ([FunctionPredicate]). */
object LambdaPredicates {
    @JvmStatic
    fun test(predicate: Function1<Any?, Any?>, value: Any?): Boolean = predicate(value) as Boolean
}
