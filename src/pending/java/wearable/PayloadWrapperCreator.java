/*
 * Rebuilds a PayloadWrapper from a safe-parcel Parcel, reading field headers until the end
 * position stored in bc and skipping unknown ids. Field 2 is a nested ParcelPayload read through
 * its CREATOR, and fields 3, 4 and 5 are ints. Fields that never appear keep their defaults of
 * null and 0.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int bc = SafeParcelReader.validateObjectHeader(parcel);
        int length = 0;
        int data = 0;
        ParcelPayload info = null;
        int message = 0;

        while (parcel.dataPosition() < bc) {
            int c = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(c)) {
                case 2:
                    info = (ParcelPayload) SafeParcelReader.createParcelable(parcel, c, ParcelPayload.CREATOR);
                    break;
                case 3:
                    length = SafeParcelReader.readInt(parcel, c);
                    break;
                case 4:
                    data = SafeParcelReader.readInt(parcel, c);
                    break;
                case 5:
                    message = SafeParcelReader.readInt(parcel, c);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, c);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, bc);
        // Passes info (field 2) first, then the three ints in field order 3, 4, 5.
        return new PayloadWrapper(info, length, data, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PayloadWrapper[size];
    }
}
