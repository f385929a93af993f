/*
 * Supplies WorkoutNavigator instances as a Dagger Factory through one shared, stateless provider.
 */
package workout.details;

import dagger.internal.Factory;

import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutNavigator;

public final class WorkoutDetailsProvider implements Factory {

    public static final WorkoutDetailsProvider INSTANCE = new WorkoutDetailsProvider();

    private WorkoutDetailsProvider() {}

    public static final WorkoutDetailsProvider getInstance() {
        return INSTANCE;
    }

    public static final WorkoutNavigator createDetailsScreen() {
        return new WorkoutNavigator();
    }

    @Override
    public WorkoutNavigator get() {
        // Each call builds a new WorkoutNavigator; no instance is cached.
        return createDetailsScreen();
    }
}
