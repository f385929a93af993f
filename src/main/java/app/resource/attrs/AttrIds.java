/*
 * Holds int resource ids in public static fields that are not final, so any code can reassign
 * them: four are written as literals and four are copied from R.string when the class initializes.
 */
package app.resource.attrs;

import app.R;

public abstract class AttrIds {
    public static int attr_7f130271 = 2132017777;
    public static int attr_7f13027d = 2132017789;
    public static int attr_7f13027e = 2132017790;
    public static int attr_7f13027f = 2132017791;

    public static int packNotEnrolled = R.string.pack_not_enrolled;
    public static int paymentPending = R.string.payment_pending;
    public static int purchaseFailed = R.string.purchase_failed;
    public static int purchaseNotAllowed = R.string.purchase_not_allowed;
}
