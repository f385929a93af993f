/*
 * Rebuilds a ConnectionConfig from a safe-parcel Parcel by reading field headers up to the end
 * position that the object header stores in peerId. Fields 2 and 3 are strings, 4 is an int and 5
 * is a boolean. Unknown ids are skipped, so extra fields from a writer with more fields do not
 * stop reading.
 */
package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int peerId = SafeParcelReader.validateObjectHeader(parcel);
        int caps = 0;
        String deviceId = null;
        String nodeId = null;

        // Stays false when field 5 is absent, just as caps stays 0 and both strings stay null.
        boolean isTransient = false;

        while (parcel.dataPosition() < peerId) {
            int c = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(c)) {
                case 2:
                    deviceId = SafeParcelReader.createString(parcel, c);
                    break;
                case 3:
                    nodeId = SafeParcelReader.createString(parcel, c);
                    break;
                case 4:
                    caps = SafeParcelReader.readInt(parcel, c);
                    break;
                case 5:
                    isTransient = SafeParcelReader.readBoolean(parcel, c);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, c);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, peerId);
        return new ConnectionConfig(deviceId, nodeId, caps, isTransient);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionConfig[size];
    }
}
