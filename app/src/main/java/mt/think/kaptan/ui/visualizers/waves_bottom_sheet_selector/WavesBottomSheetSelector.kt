/*
 * Shows a bottom sheet of four wave layer options, highlights the one passed in through navigation
 * arguments, and returns the tapped option to the screen underneath. onCreateView reads the
 * initial type and marks its row through changeBackgroundColor, then initViews attaches the click
 * handlers. Each handler highlights its row, writes its label under the key WAVES_TYPE into the
 * previous back-stack entry's saved state, and closes the sheet. previousView is the one piece of
 * shared state and holds the row currently highlighted.
 */
package mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import mt.think.kaptan.R

class WavesBottomSheetSelector : BottomSheetDialogFragment() {

    private val args: WavesBottomSheetSelectorArgs by navArgs()
    /**
     * The highlighted row; it stays null until a known type or a tap selects one.
     */
    private var previousView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_waves_selector_bottom_sheet, container, false)

        view.findViewById<MaterialButton>(R.id.fragment_waves_selector_cancel_button).setOnClickListener{
            dismiss()
        }

        // The string must match one of these labels exactly. Any other value leaves no row
        // highlighted and previousView null, so the first tap only paints its own row.
        when (args.waveType.type) {
            "Waves Mean" -> {
                view.findViewById<TextView>(R.id.fragment_waves_selector_mean).also{
                    changeBackgroundColor(it)
                }

                previousView = view.findViewById<TextView>(R.id.fragment_waves_selector_mean)
            }
            "Waves Peak" -> {
                view.findViewById<TextView>(R.id.fragment_waves_selector_peak).also{
                    changeBackgroundColor(it)
                }

                previousView = view.findViewById<TextView>(R.id.fragment_waves_selector_peak)
            }
            "Waves Direction" -> {
                view.findViewById<TextView>(R.id.fragment_waves_selector_direction).also{
                    changeBackgroundColor(it)
                }

                previousView = view.findViewById<TextView>(R.id.fragment_waves_selector_direction)
            }
            "Waves Height" -> {
                view.findViewById<TextView>(R.id.fragment_waves_selector_height).also{
                    changeBackgroundColor(it)
                }

                previousView = view.findViewById<TextView>(R.id.fragment_waves_selector_height)
            }
        }

        initViews(view)

        return view
    }

    private fun initViews(view: View){
        view.findViewById<TextView>(R.id.fragment_waves_selector_direction).also {
            it.setOnClickListener(View.OnClickListener {
                view.findViewById<TextView>(R.id.fragment_waves_selector_direction).also{

                    changeBackgroundColor(it)
                }

                // The calling screen reads this key from its own savedStateHandle. If there is no
                // previous entry, the safe calls skip the write, but the sheet still closes.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("WAVES_TYPE", "Waves Direction")

                dismiss()
            })
        }

        view.findViewById<TextView>(R.id.fragment_waves_selector_height).also {
            it.setOnClickListener(View.OnClickListener {
                view.findViewById<TextView>(R.id.fragment_waves_selector_height).also{

                    changeBackgroundColor(it)
                }

                findNavController().previousBackStackEntry?.savedStateHandle?.set("WAVES_TYPE", "Waves Height")

                dismiss()
            })
        }

        view.findViewById<TextView>(R.id.fragment_waves_selector_peak).also {
            it.setOnClickListener(View.OnClickListener {
                view.findViewById<TextView>(R.id.fragment_waves_selector_peak).also{

                    changeBackgroundColor(it)
                }


                findNavController().previousBackStackEntry?.savedStateHandle?.set("WAVES_TYPE", "Waves Peak")

                dismiss()
            })
        }

        view.findViewById<TextView>(R.id.fragment_waves_selector_mean).also {
            it.setOnClickListener(View.OnClickListener {
                view.findViewById<TextView>(R.id.fragment_waves_selector_mean).also{

                    changeBackgroundColor(it)

                }

                // The labels written here are the same four strings that onCreateView matches, so
                // a value passed back in as waveType selects the same row.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("WAVES_TYPE", "Waves Mean")

                dismiss()
            })
        }
    }

    /**
     * Moves the highlight: the old row goes back to transparent and enabled, and the new one turns
     * orange and disabled. A disabled view does not deliver clicks, so the selected row cannot be
     * tapped again. Calling this with the row already held does nothing.
     */
    private fun changeBackgroundColor(currentView: View) {
        if (previousView!= currentView) {
            previousView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            currentView.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.orange_background)
            )

            previousView?.isEnabled = true

            previousView = currentView

            currentView.isEnabled = false
        }
    }
}
