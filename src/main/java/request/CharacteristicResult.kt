/*
 * Aliases the bluetooth package's CharacteristicResult type under the same name here.
 */
package request

typealias CharacteristicResult = bluetooth.CharacteristicResult
