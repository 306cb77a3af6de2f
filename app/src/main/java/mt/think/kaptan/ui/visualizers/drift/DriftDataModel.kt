/*
 * Packs a drift date and time, a direction and a cancelled flag so they can pass through a Parcel.
 */
package mt.think.kaptan.ui.visualizers.drift

import android.os.Parcel
import android.os.Parcelable

data class DriftDataModel(
    val currentDate: DriftDateTime,
    val direction: Int,
    val cancelled: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the fields in the same order they are written here, date first,
        // so the two methods must change together.
        currentDate.writeToParcel(parcel, flags)
        parcel.writeInt(direction)
        // cancelled is written as the int 1 or 0. On reading, any nonzero value counts as true.
        parcel.writeInt(if (cancelled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DriftDataModel> {
        override fun createFromParcel(parcel: Parcel): DriftDataModel {
            return DriftDataModel(
                DriftDateTime.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DriftDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
