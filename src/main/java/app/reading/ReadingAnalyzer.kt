/*
 * Alias that lets this package use the sensor package's ReadingAnalyzer under the same name.
 */
package app.reading

typealias ReadingAnalyzer = app.sensor.ReadingAnalyzer
