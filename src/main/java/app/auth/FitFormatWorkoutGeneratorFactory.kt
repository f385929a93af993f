package app.auth

/** The FIT file writer the uploader turns a journal into, under the name its factory uses. */
typealias FitFormatWorkoutGeneratorFactory = app.fit.export.JournalWriter
