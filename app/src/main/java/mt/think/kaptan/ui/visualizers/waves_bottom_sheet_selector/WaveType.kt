/*
 * Carries the chosen wave layer name between screens as a Parcelable, writing and reading its
 * single string so it can travel in navigation argument bundles.
 */
package mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector

import android.os.Parcel
import android.os.Parcelable

data class WaveType(val type: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaveType> {
            override fun createFromParcel(parcel: Parcel): WaveType {
                // A parcel holding a null string here throws NullPointerException.
                return WaveType(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WaveType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
