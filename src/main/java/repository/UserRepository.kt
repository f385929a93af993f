/*
 * Aliases the user repository of app.user into this package.
 */
package repository

typealias UserRepository = app.user.UserRepository
