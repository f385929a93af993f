package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Rebuilds a PayloadWrapper. Field 2 is a nested ParcelPayload, and fields 3 to 5 are ints that
 * default to 0.
 */
public final class PayloadWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int bc = ParcelReader.readObjectEnd(parcel);
        int length = 0;
        int data = 0;
        ParcelPayload info = null;
        int message = 0;

        while (parcel.dataPosition() < bc) {
            int c = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(c)) {
                case 2:
                    // This nested object is decoded with its own CREATOR and stays null when field
                    // 2 is absent.
                    info = (ParcelPayload) ParcelReader.readParcelable(parcel, c, ParcelPayload.CREATOR);
                    break;
                case 3:
                    length = ParcelReader.readInt(parcel, c);
                    break;
                case 4:
                    data = ParcelReader.readInt(parcel, c);
                    break;
                case 5:
                    message = ParcelReader.readInt(parcel, c);
                    break;
                default:
                    ParcelReader.skipField(parcel, c);
            }
        }
        ParcelReader.ensureAtEnd(parcel, bc);
        // The argument order follows the field ids 2, 3, 4, 5. It does not follow the order in
        // which the locals are declared.
        return new PayloadWrapper(info, length, data, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PayloadWrapper[size];
    }
}
