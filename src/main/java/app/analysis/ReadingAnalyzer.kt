/*
 * Makes the sensor package's ReadingAnalyzer reachable under the analysis package name.
 */
package app.analysis

typealias ReadingAnalyzer = app.sensor.ReadingAnalyzer
