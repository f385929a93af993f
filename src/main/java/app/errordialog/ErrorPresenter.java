/*
 * Declares one operation: presenting an error, given an Android Context.
 */
package app.errordialog;

import android.content.Context;

public interface ErrorPresenter {
    void showError(Context context);
}
