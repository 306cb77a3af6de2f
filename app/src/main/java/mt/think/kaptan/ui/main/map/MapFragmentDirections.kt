/*
 * Builds NavDirections that pair an action id leading from the map screen with the argument Bundle
 * its destination reads. Callers use only the companion factories, since the data classes are
 * private. Each factory returns either a data class that packs its one value into a Bundle under a
 * fixed key, or an action-only direction that carries no arguments.
 */
package mt.think.kaptan.ui.main.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import mt.think.kaptan.R
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WaveType

class MapFragmentDirections private constructor() {
  private data class ActionMapFragmentToWavesBottomSheetSelector(
    public val waveType: WaveType
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mapFragment_to_wavesBottomSheetSelector

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable. Kotlin enums are Serializable, so an enum
        // WaveType would take the second branch.
        if (Parcelable::class.java.isAssignableFrom(WaveType::class.java)) {
          result.putParcelable("waveType", this.waveType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WaveType::class.java)) {
          result.putSerializable("waveType", this.waveType as Serializable)
        } else {
          // This throws when the Bundle is requested, not when the direction is built.
          throw UnsupportedOperationException(WaveType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionMapFragmentToDriftDataSelectorBottomSheet(
    public val driftDirection: Int = 3
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mapFragment_to_driftDataSelectorBottomSheet

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The key "driftDirection" must match the name the destination uses to read the value.
        result.putInt("driftDirection", this.driftDirection)
        return result
      }
  }

  private data class ActionMapFragmentToDescriptionBottomSheet(
    public val titleName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mapFragment_to_descriptionBottomSheet

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("titleName", this.titleName)
        return result
      }
  }

  public companion object {
    public fun actionMapFragmentToWavesBottomSheetSelector(waveType: WaveType): NavDirections =
        ActionMapFragmentToWavesBottomSheetSelector(waveType)

    /**
     * When no value is passed, 3 is sent, the same default as the data class field.
     */
    public fun actionMapFragmentToDriftDataSelectorBottomSheet(driftDirection: Int = 3): NavDirections =
        ActionMapFragmentToDriftDataSelectorBottomSheet(driftDirection)

    /**
     * The result carries the action id only, so the destination gets no arguments.
     */
    public fun actionMapFragmentToMoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_moreFragment)

    public fun actionMapFragmentToDescriptionBottomSheet(titleName: String): NavDirections =
        ActionMapFragmentToDescriptionBottomSheet(titleName)

  }
}
