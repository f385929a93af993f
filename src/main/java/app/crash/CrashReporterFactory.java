/*
 * A stateless singleton factory that hands out crash reporters typed as ErrorHandler.
 */
package app.crash;

import app.errors.ErrorHandler;

import crash.reporting.CrashlyticsErrorHandler;

import dagger.internal.Factory;

/**
 * Shared stateless provider of the crash reporter; every get call returns a new
 * CrashlyticsErrorHandler, which records the failures the user is not shown.
 */
public final class CrashReporterFactory implements Factory<ErrorHandler> {
    /**
     * Created eagerly; the private constructor leaves create as the only way to reach it.
     */
    private static final CrashReporterFactory INSTANCE = new CrashReporterFactory();

    public static CrashReporterFactory create() {
        return INSTANCE;
    }

    @Override
    public ErrorHandler get() {
        // A new handler on every call; nothing is cached here.
        return new CrashlyticsErrorHandler();
    }

    private CrashReporterFactory() {}
}
