/*
 * Dagger factory producing HistoryWorkoutListViewModel: get calls create, which constructs a new
 * instance per call, and getInstance returns the one shared factory object.
 */
package app.di3;

import dagger.internal.Factory;

public final class ModelAdapterProvider implements Factory {
    public static final ModelAdapterProvider INSTANCE = new ModelAdapterProvider();
    public static final ModelAdapterProvider getInstance() {
        return INSTANCE;
    }
    public static final HistoryWorkoutListViewModel create() {
        return new HistoryWorkoutListViewModel();
    }
    @Override
    public HistoryWorkoutListViewModel get() {
        return create();
    }

    private ModelAdapterProvider() {}
}
