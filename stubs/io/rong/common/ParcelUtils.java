// Stand-in for RongCloud IMLib's ParcelUtils (not served), written for this project: writes a
// Parcelable or a list behind a presence flag and reads it back.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, Parcelable value) {
        if (out == null) return;
        out.writeInt(value == null ? 0 : 1);
        if (value != null) out.writeParcelable(value, 0);
    }

    public static void writeToParcel(Parcel out, List<?> list) {
        if (out == null) return;
        out.writeInt(list == null ? 0 : 1);
        if (list != null) out.writeList(list);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readInt() == 1 ? in.readParcelable(type.getClassLoader()) : null;
    }

    public static <T> List<T> readListFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != 1) return null;
        List<T> list = new ArrayList<>();
        in.readList(list, type.getClassLoader());
        return list;
    }
}
