/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate, so a Kotlin lambda can be passed
 * where Java expects a predicate.
 */
package app.workout4;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 delegate;

    public FunctionPredicate(Function1 delegate) {
        this.delegate = delegate;
    }

    /**
     * and, negate and or forward to the Predicate defaults, which build their results by calling
     * test on this object.
     */
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return LambdaPredicates.test(this.delegate, obj);
    }
}
