package repository

/** The workout upload, under the name the uploader uses. */
typealias WorkoutUploadRepository = app.upload.WorkoutUploadRepository
