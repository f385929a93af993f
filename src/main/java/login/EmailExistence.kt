/*
 * Four constants: three ways an account signs in and one for an address with no account.
 */
package login

/**
 * What the e-mail look-up found for an address: how its account signs in, or that there is none.
 * [SIGN_IN_WITH_MAIL] is the login screen's mode before the look-up has answered.
 */
enum class EmailExistence {
    SIGN_IN_WITH_MAIL,
    SIGN_IN_WITH_MAIL_AND_PASSWORD,
    SIGN_IN_WITH_MAIL_LINK,
    EMAIL_DOES_NOT_EXIST,
}
