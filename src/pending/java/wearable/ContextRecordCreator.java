package wearable;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Rebuilds a ContextRecord from up to seven id-tagged fields. Any field that is absent stays null.
 */
public final class ContextRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int bc = ParcelReader.readObjectEnd(parcel);
        String capabilities = null;
        ResourceRef name = null;
        String id = null;
        String data = null;
        String extra = null;

        // The boxed Float allows "absent" (null) to be told apart from 0.0f.
        Float info = null;
        ItemRef message = null;

        while (parcel.dataPosition() < bc) {
            int c = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(c)) {
                case 1:
                    capabilities = ParcelReader.readString(parcel, c);
                    break;
                case 2:
                    id = ParcelReader.readString(parcel, c);
                    break;
                case 3:
                    name = (ResourceRef) ParcelReader.readParcelable(parcel, c, ResourceRef.CREATOR);
                    break;
                case 4:
                    data = ParcelReader.readString(parcel, c);
                    break;
                case 5:
                    extra = ParcelReader.readString(parcel, c);
                    break;
                case 6:
                    info = ParcelReader.readFloatObject(parcel, c);
                    break;
                case 7:
                    message = (ItemRef) ParcelReader.readParcelable(parcel, c, ItemRef.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, c);
            }
        }
        ParcelReader.ensureAtEnd(parcel, bc);
        // The constructor takes its arguments in a different order from the field ids: the string
        // from field 2 comes before the ResourceRef from field 3. Keep this order if fields are
        // renumbered.
        return new ContextRecord(capabilities, id, name, data, extra, info, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextRecord[size];
    }
}
