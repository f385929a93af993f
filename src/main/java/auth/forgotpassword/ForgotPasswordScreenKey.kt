/*
 * Navigation key for the forgot-password screen. It carries an optional email and is made
 * Parcelable by hand: writeToParcel stores only the email string.
 */
package auth.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import navigation.keys.ScreenKey

data class ForgotPasswordScreenKey(
    val email: String?
) : ScreenKey() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordScreenKey> = object : Parcelable.Creator<ForgotPasswordScreenKey> {
            // Reads back the single string that writeToParcel wrote, so a null email comes back as
            // null.
            override fun createFromParcel(parcel: Parcel): ForgotPasswordScreenKey =
                ForgotPasswordScreenKey(parcel.readString())

            override fun newArray(size: Int): Array<ForgotPasswordScreenKey?> {
                return arrayOfNulls<ForgotPasswordScreenKey?>(size)
            }
        }
    }
}
