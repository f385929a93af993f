/*
 * Gives app.user.UserRepository a name in this package; both names denote one type.
 */
package app.repository

typealias UserRepository = app.user.UserRepository
