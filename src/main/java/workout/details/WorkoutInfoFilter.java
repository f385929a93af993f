package workout.details;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity;

public final class WorkoutInfoFilter implements Predicate {

    public final Function1 checker;

    public WorkoutInfoFilter(Function1 checker) {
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
     * and, negate and or go to the Predicate default methods, so combined predicates still call this
     * test.
     */
    @Override
    public Predicate and(Predicate other) { return Predicate.super.and(other); }

    @Override
    public Predicate negate() { return Predicate.super.negate(); }

    @Override
    public Predicate or(Predicate other) { return Predicate.super.or(other); }
}
