package app.healthconnect

/** Where the workout history is pushed to Health Connect ([app.workout6.HealthConnectSync]). */
typealias HealthConnectController = app.workout6.SyncTarget
