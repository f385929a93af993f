/*
 * Rebuilds a CodeMessage from a safe-parcel Parcel. The object header gives the end position, kept
 * in peerId, and field headers are read until that point. Field 2 is read as an int into caps,
 * field 3 as a string into payload, and any other id is skipped. Absent fields stay 0 and null.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CodeMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int peerId = SafeParcelReader.validateObjectHeader(parcel);
        int caps = 0;
        String payload = null;
        while (parcel.dataPosition() < peerId) {
            int c = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(c)) {
                case 2:
                    caps = SafeParcelReader.readInt(parcel, c);
                    break;
                case 3:
                    payload = SafeParcelReader.createString(parcel, c);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, c);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, peerId);
        return new CodeMessage(caps, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CodeMessage[size];
    }
}
