package core

/**
 * One analytics event parameter: its name and its value.
 */
typealias AnalyticsParam<K, V> = Pair<K, V>
