/*
 * Alias making bluetooth.DataPacket available as app.gattresult.DataPacket; it adds no new type.
 */
package app.gattresult

typealias DataPacket = bluetooth.DataPacket
