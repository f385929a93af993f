package config

import javax.inject.Provider

/**
 * The test-build flag as activities hold it: a provider that tells, each time it is read, whether
 * this is a test build (test builds turn on the event list and the extra consistency checks).
 */
typealias TestBuild = Provider<Boolean>
