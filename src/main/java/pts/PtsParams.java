/*
 * Carries a car's registration card between Android components as a Parcelable. writeToParcel
 * writes the two strings, then fourteen ints as one array, then the hydraulic flag as an int. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package pts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car's registration card as the drom shows it: name, plate, state price, owners, mileage, headlight colour
 * (-1: stock) and the tuning levels.
 */
public class PtsParams implements Parcelable {
    public String name;
    public String number;
    public int govPrice;
    public int owners;
    public int mileage;
    /**
     * Only a card built with the no-argument constructor starts at -1; one read from a Parcel
     * takes whatever value was written.
     */
    public int headlightRed = -1;
    public int headlightGreen = -1;
    public int headlightBlue = -1;
    public int engineLevel;
    public int chipLevel;
    public int transmissionLevel;
    public int turboLevel;
    public int brakesLevel;
    public int tiresLevel;
    public int nitroLevel;
    public int suspensionLevel;
    public boolean hasHydraulic;

    public PtsParams() {
    }

    protected PtsParams(Parcel in) {
        name = in.readString();
        number = in.readString();
        // The length and index order here must match the array built in writeToParcel. A field
        // added on one side only shifts every later value, or makes readIntArray fail on the
        // length mismatch.
        int[] values = new int[14];
        in.readIntArray(values);
        govPrice = values[0];
        owners = values[1];
        mileage = values[2];
        headlightRed = values[3];
        headlightGreen = values[4];
        headlightBlue = values[5];
        engineLevel = values[6];
        chipLevel = values[7];
        transmissionLevel = values[8];
        turboLevel = values[9];
        brakesLevel = values[10];
        tiresLevel = values[11];
        nitroLevel = values[12];
        suspensionLevel = values[13];
        // The flag comes after the array as an int, and any nonzero value reads as true.
        hasHydraulic = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(number);
        out.writeIntArray(new int[]{govPrice, owners, mileage, headlightRed, headlightGreen, headlightBlue, engineLevel,
                chipLevel, transmissionLevel, turboLevel, brakesLevel, tiresLevel, nitroLevel, suspensionLevel});
        out.writeInt(hasHydraulic ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PtsParams> CREATOR = new Creator<PtsParams>() {
        @Override
        public PtsParams createFromParcel(Parcel in) {
            return new PtsParams(in);
        }

        @Override
        public PtsParams[] newArray(int size) {
            return new PtsParams[size];
        }
    };
}
