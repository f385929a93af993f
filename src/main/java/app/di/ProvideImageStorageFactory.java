/*
 * Builds the WorkoutFormatter through SystemServices.workoutFormatter, which with the shown module
 * is a new SystemFormatProvider over the Context and the ErrorHandler. Both providers are read on
 * every get(), Context first and then ErrorHandler. The result is not kept, so each call yields
 * its own formatter.
 */
package app.di;

import android.content.Context;

import app.datetime.WorkoutFormatter;
import app.errors.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the locale-aware date and time formatter the screens show dates with, built from a
 * Context and the crash-reporting ErrorHandler taken fresh from their providers.
 */
public final class ProvideImageStorageFactory implements Factory<WorkoutFormatter> {
    /**
     * The module is only called, never replaced, so a SystemServices subclass decides what is
     * built.
     */
    private final SystemServices module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ErrorHandler> errorHandlerProvider;

    public ProvideImageStorageFactory(SystemServices module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public WorkoutFormatter get() {
        return provideImageStorage(this.module, (Context)this.contextProvider.get(), (ErrorHandler)this.errorHandlerProvider.get());
    }

    public static ProvideImageStorageFactory create(SystemServices module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ErrorHandler> errorHandlerProvider) {
        return new ProvideImageStorageFactory(module, contextProvider, errorHandlerProvider);
    }

    /**
     * Same path as get(), for callers that already hold both values; a null from an overriding
     * module throws NullPointerException.
     */
    public static WorkoutFormatter provideImageStorage(SystemServices module, Context context, ErrorHandler errorHandler) {
        return (WorkoutFormatter)Preconditions.checkNotNullFromProvides(module.workoutFormatter(context, errorHandler));
    }
}
