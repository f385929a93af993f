/*
 * Lists the legal documents the app can show, each pairing a title string resource with a body
 * string resource. The enum is Parcelable and writes only its constant name.
 */
package web.injection

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import gym.GymSessionStrings

enum class LegalDocument(
  @StringRes val titleRes: Int,
  @StringRes val bodyRes: Int,
) : Parcelable {
  PRIVACY_POLICY(titleRes = GymSessionStrings.privacyPolicyTitle, bodyRes = GymSessionStrings.privacyPolicyBody),
  TERMS_OF_SERVICE(titleRes = GymSessionStrings.termsOfServiceTitle, bodyRes = GymSessionStrings.termsOfServiceBody);

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeString(this.name)
  }

  override fun describeContents(): Int = 0

  public companion object CREATOR : Parcelable.Creator<LegalDocument> {
    /**
     * Restores the constant by name with valueOf. A missing string fails at !!, and an unknown
     * name throws IllegalArgumentException, so renaming a constant breaks restoring any parcel
     * that holds the old name.
     */
    public override fun createFromParcel(parcel: Parcel): LegalDocument =
        valueOf(parcel.readString()!!)

    public override fun newArray(size: Int): Array<LegalDocument?> = arrayOfNulls<LegalDocument>(size)
  }
}
