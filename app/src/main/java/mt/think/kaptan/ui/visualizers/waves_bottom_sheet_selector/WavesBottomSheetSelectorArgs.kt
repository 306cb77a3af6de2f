/*
 * Holds the one required navigation argument, waveType, and converts it to and from a Bundle under
 * the key waveType. navArgs() in the selector builds it by calling fromBundle on the fragment's
 * arguments, while toBundle produces the matching bundle.
 */
package mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class WavesBottomSheetSelectorArgs(
    val waveType: WaveType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // WaveType implements Parcelable, so this first branch is the one taken and the others are
        // never reached for this type.
        if (Parcelable::class.java.isAssignableFrom(WaveType::class.java)) {
            result.putParcelable("waveType", this.waveType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WaveType::class.java)) {
            result.putSerializable("waveType", this.waveType as Serializable)
        } else {
            throw UnsupportedOperationException(WaveType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WavesBottomSheetSelectorArgs {
            // Sets the loader before reading, so the bundle can rebuild WaveType from its parcel
            // data.
            bundle.classLoader = WavesBottomSheetSelectorArgs::class.java.classLoader
            val __waveType : WaveType?
            if (bundle.containsKey("waveType")) {
                if (Parcelable::class.java.isAssignableFrom(WaveType::class.java) || Serializable::class.java.isAssignableFrom(WaveType::class.java)) {
                    __waveType = bundle.get("waveType") as WaveType?
                    if (__waveType == null) {
                        throw IllegalArgumentException("Argument \"waveType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(WaveType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"waveType\" is missing and does not have an android:defaultValue")
            }
            return WavesBottomSheetSelectorArgs(__waveType)
        }
    }
}
