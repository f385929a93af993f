package app.workout4;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import mg.Function1;

/**
 * Lets a Function1 serve as a java.util.function.Predicate; the combinators come from the
 * desugared default methods.
 */
public final class FunctionPredicate implements Predicate {
    public final Function1 delegate;

    public FunctionPredicate(Function1 delegate) {
        this.delegate = delegate;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The delegate's result decides the test; the conversion is left to LambdaPredicates.
        return LambdaPredicates.test(this.delegate, obj);
    }
}
