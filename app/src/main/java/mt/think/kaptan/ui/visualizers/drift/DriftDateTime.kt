package mt.think.kaptan.ui.visualizers.drift

import android.os.Parcel
import android.os.Parcelable

/**
 * The start hour of a drift run, local time; month runs from 1 to 12 and hour from 0 to 23.
 */
data class DriftDateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * DriftDataModel writes this inline before its own fields, so nothing else may be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(hour)
    }

    companion object CREATOR : Parcelable.Creator<DriftDateTime> {
        override fun createFromParcel(parcel: Parcel): DriftDateTime {
            return DriftDateTime(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DriftDateTime?> {
            return arrayOfNulls(size)
        }
    }
}
