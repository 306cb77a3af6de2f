/*
 * Builds the content of a bottom sheet dialog. It inflates one layout, wires a close icon, makes
 * the phone and email text views open external apps, and then fills the title, image and main text
 * from a single navigation argument. All the work happens in one pass of onCreateView, and the
 * navigation argument is first read when the title switch runs. Each case of that switch sets the
 * same three views and differs only in the drawable and string resource it chooses. The fragment
 * keeps no state of its own beyond the inflated view, which the click listeners capture.
 */
package mt.think.kaptan.ui.visualizers.description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import mt.think.kaptan.R
import mt.think.kaptan.utils.openEmailApp
import mt.think.kaptan.utils.openPhoneApp

/**
 * Bottom sheet that shows the icon and description for one visualizer. The visualizer is chosen
 * only by the titleName navigation argument.
 */
class DescriptionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read lazily from the fragment arguments. fromBundle throws if titleName is missing or null.
     */
    private val args: DescriptionBottomSheetArgs by navArgs()

    /**
     * Each time the view is created, it is rebuilt wholly from the argument and the layout, with
     * nothing restored from saved state.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false for attachToRoot lets the fragment framework attach the returned view
        // itself. Passing the container still lets the layout's root parameters resolve against
        // it.
        val view = inflater.inflate(R.layout.fragment_description_bottom_sheet, container, false)
        val closeImageView =
            view.findViewById<ImageView>(R.id.fragment_description_close_button)

        // dismiss goes through the dialog fragment's own dismissal path, so the sheet and its
        // fragment are removed together.
        closeImageView.setOnClickListener {
            dismiss()
        }

        // The phone app receives whatever text the view currently shows, so the layout text must
        // be the dialable number itself.
        view.findViewById<TextView>(R.id.fragment_description_mobile_text).setOnClickListener {
            // The text is read when the view is clicked, not when the listener is set up. Any
            // later change to the view's text is therefore what gets dialed.
            openPhoneApp(
                view.findViewById<TextView>(R.id.fragment_description_mobile_text).text.toString(),
                requireActivity()
            )
        }

        // Likewise, the email app receives the displayed text as the address.
        view.findViewById<TextView>(R.id.fragment_description_email_text).setOnClickListener {
            openEmailApp(
                view.findViewById<TextView>(R.id.fragment_description_email_text).text.toString(),
                requireActivity()
            )
        }

        // Reading args here is the first access to the lazy navArgs delegate. By this point the
        // listeners are already attached, but no title, image or description has been set, so a
        // bad argument fails before any content appears.
        val title = args.titleName
        // Titles match only as exact, case-sensitive English strings. Any other value, including a
        // translated title, falls through to the waves content. The title view always shows the
        // raw argument.
        when (title) {
            "Wind" -> {
                // For example, the argument "Wind" shows "Wind" as the title, ic_wind as the image
                // and the wind_description string as the body.
                view.findViewById<TextView>(R.id.fragment_description_title).text = args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_wind)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.wind_description)
            }
            "Precipitation" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text = args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_precipitation)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.precipitation_description)
            }
            "Air Temperature" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text = args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_air_temperature)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.air_temperature_description)
            }
            "Surface Temperature" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text =
                    args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_surface_temperature)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.surface_temperature_description)
            }
            "Current Drift" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text =
                    args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_current_drift)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.drift_description)
            }
            "Surface Currents" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text =
                    args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_currents)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.currents_description)
            }
            "Atmospheric Pressure" -> {
                view.findViewById<TextView>(R.id.fragment_description_title).text =
                    args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_atmospheric_pressure)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.pressure_description)
            }
            else -> {
                // For example, "Waves" and a lowercase "wind" both land here. Each shows ic_waves
                // and waves_description, while the title shows the argument text as passed.
                view.findViewById<TextView>(R.id.fragment_description_title).text = args.titleName
                view.findViewById<ImageView>(R.id.fragment_description_image)
                    .setImageResource(R.drawable.ic_waves)
                view.findViewById<TextView>(R.id.fragment_description_main_text).text =
                    getString(R.string.waves_description)
            }
        }

        // Everything above runs synchronously, so the returned view is fully populated and wired
        // before the framework attaches it to the dialog.
        return view
    }
}
