/*
 * Names two bluetooth types in this package; each alias is its target type.
 */
package app.subscription

typealias DataSubscription = bluetooth.DataSubscription

typealias DataPacket = bluetooth.DataPacket
