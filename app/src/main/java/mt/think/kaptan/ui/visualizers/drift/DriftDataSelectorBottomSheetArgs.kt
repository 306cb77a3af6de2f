/*
 * Carries the drift direction argument into the bottom sheet through navigation Bundles.
 * fromBundle falls back to 3 when the key is missing, matching the constructor default. toBundle
 * always writes the key, so a round trip keeps the value.
 */
package mt.think.kaptan.ui.visualizers.drift

import android.os.Bundle
import androidx.navigation.NavArgs

data class DriftDataSelectorBottomSheetArgs(
    val driftDirection: Int = 3
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) :DriftDataSelectorBottomSheetArgs {
            bundle.classLoader = DriftDataSelectorBottomSheetArgs::class.java.classLoader
            val __driftDirection : Int
            if (bundle.containsKey("driftDirection")) {
                __driftDirection = bundle.getInt("driftDirection")
            } else {
                __driftDirection = 3
            }
            return DriftDataSelectorBottomSheetArgs(__driftDirection)
        }
    }
    fun toBundle() : Bundle {
        val __out = Bundle()
        __out.putInt("driftDirection", driftDirection)
        return __out
    }
}
