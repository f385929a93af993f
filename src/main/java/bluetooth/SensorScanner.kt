/*
 * Aliases that give two app.bluetooth types names in this package.
 */
package bluetooth

/** Finds and connects the punch sensor (see app.bluetooth.SensorRepository). */
typealias SensorScanner = app.bluetooth.ConnectedSensor3

typealias SensorConnectionBroker = app.bluetooth.SensorConnectionBroker
