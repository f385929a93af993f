/*
 * Makes app.user.UserRepository reachable under this package's name for its callers.
 */
package app.userdata

typealias UserRepository = app.user.UserRepository
