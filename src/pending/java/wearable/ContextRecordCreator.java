/*
 * Rebuilds a ContextRecord from a safe-parcel Parcel, reading fields until the end position stored
 * in bc. Unlike the other creators here, its ids start at 1. Ids 1, 2, 4 and 5 are strings, 3 and
 * 7 are a nested ResourceRef and ItemRef read through their own CREATORs, and 6 is a Float.
 * Unknown ids are skipped.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int bc = SafeParcelReader.validateObjectHeader(parcel);
        String capabilities = null;
        ResourceRef name = null;
        String id = null;
        String data = null;
        String extra = null;

        // Boxed so that a missing field 6 reaches the constructor as null rather than 0.
        Float info = null;
        ItemRef message = null;

        while (parcel.dataPosition() < bc) {
            int c = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(c)) {
                case 1:
                    capabilities = SafeParcelReader.createString(parcel, c);
                    break;
                case 2:
                    id = SafeParcelReader.createString(parcel, c);
                    break;
                case 3:
                    name = (ResourceRef) SafeParcelReader.createParcelable(parcel, c, ResourceRef.CREATOR);
                    break;
                case 4:
                    data = SafeParcelReader.createString(parcel, c);
                    break;
                case 5:
                    extra = SafeParcelReader.createString(parcel, c);
                    break;
                case 6:
                    info = SafeParcelReader.readFloatObject(parcel, c);
                    break;
                case 7:
                    message = (ItemRef) SafeParcelReader.createParcelable(parcel, c, ItemRef.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, c);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, bc);
        // Arguments follow field order 1 to 7, so id (field 2) comes before name (field 3) even
        // though name is declared first above.
        return new ContextRecord(capabilities, id, name, data, extra, info, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextRecord[size];
    }
}
