/*
 * Tests whether an object equals a fixed expected string. The and, negate and or overrides pass
 * straight to Predicate's default methods, so combined predicates still call this test.
 */
package app.filters;

import java.util.function.Predicate;

public final class StringEqualsPredicate implements Predicate {

    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public final boolean test(Object object) {
        // A non-String argument fails the cast with ClassCastException, and a null argument passes
        // the cast and yields false.
        return expected.equals((String) object);
    }

    @Override
    public Predicate and(Predicate other) { return Predicate.super.and(other); }

    @Override
    public Predicate negate() { return Predicate.super.negate(); }

    @Override
    public Predicate or(Predicate other) { return Predicate.super.or(other); }
}
