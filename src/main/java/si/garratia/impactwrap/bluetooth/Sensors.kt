/*
 * Gives the sensor classes of app.bluetooth names in this package. Each alias is the very same
 * type, so values pass between both names without conversion.
 */
package si.garratia.impactwrap.bluetooth

typealias SensorConnectionBroker = app.bluetooth.SensorConnectionBroker

/** The punch sensor, connected. */
typealias IwConnectedSensor = app.bluetooth.IwConnectedSensorImpl

/** The punch sensor during a workout: its connection state and its readings. */
typealias WorkoutSensorReceiver = app.bluetooth.LegacyHrmSensorController

/** The heart-rate monitor during a workout: its connection state and the heart rate. */
typealias HrmWorkoutSensorReceiver = app.bluetooth.HrmSensorController
