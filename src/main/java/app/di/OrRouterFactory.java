/*
 * Supplies a WorkoutFormatter that SystemServices.workoutFormatter builds from a Context and an
 * ErrorHandler, both drawn from their providers on each get(). Nothing is kept between calls, so
 * each get() resolves both dependencies and calls the module again.
 */
package app.di;

import android.content.Context;

import app.datetime.WorkoutFormatter;
import app.errors.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrRouterFactory implements Factory<WorkoutFormatter> {
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

    public OrRouterFactory(SystemServices module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WorkoutFormatter get() {
        // Java evaluates arguments left to right, so contextProvider is asked before
        // errorHandlerProvider; if the first throws, the second is never asked.
        return proxyProvideOrRouter(this.module, (Context)this.contextProvider.get(), (ErrorHandler)this.errorHandlerProvider.get());
    }

    public static OrRouterFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
        return new OrRouterFactory(module, contextProvider, errorHandlerProvider);
    }

    /**
     * A null formatter throws NullPointerException.
     */
    public static WorkoutFormatter proxyProvideOrRouter(SystemServices module, Context context, ErrorHandler errorHandler) {
        return (WorkoutFormatter) Preconditions.checkNotNullFromProvides(module.workoutFormatter(context, errorHandler));
    }
}
