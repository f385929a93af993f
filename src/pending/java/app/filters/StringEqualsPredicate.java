package app.filters;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class StringEqualsPredicate implements Predicate {

    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    /**
     * A non-String argument throws ClassCastException. A null argument gives false, while a null
     * expected throws NullPointerException.
     */
    @Override
    public final boolean test(Object object) {
        return expected.equals((String) object);
    }

    @Override
    public Predicate and(Predicate other) { return Predicate$_CC.$default$and(this, other); }

    @Override
    public Predicate negate() { return Predicate$_CC.$default$negate(this); }

    @Override
    public Predicate or(Predicate other) { return Predicate$_CC.$default$or(this, other); }
}
