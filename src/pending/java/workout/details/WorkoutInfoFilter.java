package workout.details;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import mg.l_2;

import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity;

public final class WorkoutInfoFilter implements Predicate {

    public final l_2 checker;

    public WorkoutInfoFilter(l_2 checker) {
        this.checker = checker;
    }

    /**
     * All matching is done by WorkoutInfoActivity.testPredicate; this class only carries the
     * checker to it.
     */
    @Override
    public final boolean test(Object object) {
        return WorkoutInfoActivity.testPredicate(checker, object);
    }

    /**
     * and, negate and or go to the j$ default helpers, so combined predicates still call this
     * test.
     */
    @Override
    public Predicate and(Predicate other) { return Predicate$_CC.$default$and(this, other); }

    @Override
    public Predicate negate() { return Predicate$_CC.$default$negate(this); }

    @Override
    public Predicate or(Predicate other) { return Predicate$_CC.$default$or(this, other); }
}
