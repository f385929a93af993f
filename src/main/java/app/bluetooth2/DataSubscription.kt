/*
 * Makes bluetooth.DataSubscription available under the app.bluetooth2 package.
 */
package app.bluetooth2

typealias DataSubscription = bluetooth.DataSubscription
