package services

/**
 * A service that a screen's scope holds and that the screen looks up by the class name of this
 * interface's subtype (see ScopeConfig.requiredScopedServices).
 */
interface ServiceBase
