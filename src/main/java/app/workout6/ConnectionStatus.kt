/*
 * The constants' order and spelling are part of the type: reordering changes ordinal() and
 * renaming changes name().
 */
package app.workout6

/**
 * Connection status of a sync target (Health Connect): whether it is available on the device and
 * whether the app may write to it.
 */
enum class ConnectionStatus {
    UNKNOWN,
    NOT_SUPPORTED,
    APP_NOT_INSTALLED,
    DISCONNECTED,
    CONNECTED,
}
