/*
 * Holds the string resource ids of the error texts as constants, so Java and Kotlin screens refer
 * to them through one class.
 */
package bridevan;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class ErrorStringIds {
    public static final int ERROR_CAUSE_MESSAGE = R.string.error_cause_message;
    public static final int ERROR_CAUSE_TITLE = R.string.error_cause_title;
    public static final int FAILURE_TITLE = R.string.error_failure_title;
}
