package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Rebuilds a CodeMessage from field 2 (int) and field 3 (string). Unknown fields are skipped.
 */
public final class CodeMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int peerId = ParcelReader.readObjectEnd(parcel);
        // If field 2 is absent the int stays 0, and if field 3 is absent the payload stays null.
        int caps = 0;
        String payload = null;
        while (parcel.dataPosition() < peerId) {
            int c = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(c)) {
                case 2:
                    caps = ParcelReader.readInt(parcel, c);
                    break;
                case 3:
                    payload = ParcelReader.readString(parcel, c);
                    break;
                default:
                    ParcelReader.skipField(parcel, c);
            }
        }
        // Throws if the data consumed does not end exactly at the recorded end position.
        ParcelReader.ensureAtEnd(parcel, peerId);
        return new CodeMessage(caps, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CodeMessage[size];
    }
}
