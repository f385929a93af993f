/*
 * Aliases scanner.ScanEvent so that code here can use the same name.
 */
package scan

typealias ScanEvent = scanner.ScanEvent
