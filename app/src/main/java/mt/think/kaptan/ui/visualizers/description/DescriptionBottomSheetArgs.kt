/*
 * Carries the one required string argument, titleName, to the description bottom sheet through a
 * Bundle. toBundle stores it under the key "titleName", and fromBundle reads it back from that
 * key.
 */
package mt.think.kaptan.ui.visualizers.description

import android.os.Bundle

import androidx.navigation.NavArgs

data class DescriptionBottomSheetArgs(
    val titleName : String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("titleName", this.titleName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DescriptionBottomSheetArgs {
            bundle.classLoader = DescriptionBottomSheetArgs::class.java.classLoader
            // A missing key and a stored null both end in IllegalArgumentException, so fromBundle
            // never returns args without a title.
            val __titleName : String?
            if (bundle.containsKey("titleName")) {
                __titleName = bundle.getString("titleName")
                if (__titleName == null) {
                    throw IllegalArgumentException("Argument \"titleName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"titleName\" is missing and does not have an android:defaultValue")
            }
            return DescriptionBottomSheetArgs(__titleName)
        }
    }
}
