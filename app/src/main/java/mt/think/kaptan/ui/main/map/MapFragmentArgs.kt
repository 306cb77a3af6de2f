/*
 * Carries the map screen's navigation arguments and converts them to and from a Bundle under the
 * keys waveType and driftData. Each value is stored as Parcelable or Serializable, chosen at run
 * time by checking which interface its class implements. waveType is optional and becomes null
 * when absent. driftData is required, and reading a bundle without it throws
 * IllegalArgumentException, though its stored value may itself be null.
 */
package mt.think.kaptan.ui.main.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import mt.think.kaptan.ui.visualizers.drift.DriftDataModel
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WaveType

data class MapFragmentArgs(
  val waveType: WaveType? = null,
  val driftData: DriftDataModel?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // When WaveType is neither Parcelable nor Serializable, the waveType key is not written, so
    // fromBundle then yields null for it.
    if (Parcelable::class.java.isAssignableFrom(WaveType::class.java)) {
      result.putParcelable("waveType", this.waveType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(WaveType::class.java)) {
      result.putSerializable("waveType", this.waveType as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(DriftDataModel::class.java)) {
      result.putParcelable("driftData", this.driftData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(DriftDataModel::class.java)) {
      result.putSerializable("driftData", this.driftData as Serializable?)
    } else {
      throw UnsupportedOperationException(DriftDataModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MapFragmentArgs {
      // Setting the class loader lets the bundle restore the app's own Parcelable classes.
      bundle.classLoader = MapFragmentArgs::class.java.classLoader
      val __waveType : WaveType?
      if (bundle.containsKey("waveType")) {
        if (Parcelable::class.java.isAssignableFrom(WaveType::class.java) ||
            Serializable::class.java.isAssignableFrom(WaveType::class.java)) {
          __waveType = bundle.get("waveType") as WaveType?
        } else {
          throw UnsupportedOperationException(WaveType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __waveType = null
      }
      val __driftData : DriftDataModel?
      if (bundle.containsKey("driftData")) {
        if (Parcelable::class.java.isAssignableFrom(DriftDataModel::class.java) ||
            Serializable::class.java.isAssignableFrom(DriftDataModel::class.java)) {
          __driftData = bundle.get("driftData") as DriftDataModel?
        } else {
          throw UnsupportedOperationException(DriftDataModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The key must exist, but a stored null is accepted and gives a null driftData.
        throw IllegalArgumentException("Required argument \"driftData\" is missing and does not have an android:defaultValue")
      }
      return MapFragmentArgs(__waveType, __driftData)
    }
  }
}
