/*
 * Safe-parcel value pairing an int version with a ParcelPayload, written as fields 2 and 3 and
 * read back through CREATOR.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class VersionedPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedPayload> CREATOR = new VersionedPayloadCreator();
    public final int version;
    public final ParcelPayload payload;

    public VersionedPayload(int version, ParcelPayload payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int after = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, this.version);

        // With the last argument false, a null payload writes no field 3 at all, so a reader sees
        // that field only as absent.
        SafeParcelWriter.writeParcelable(out, 3, this.payload, flags, false);

        SafeParcelWriter.finishObjectHeader(out, after);
    }
}
