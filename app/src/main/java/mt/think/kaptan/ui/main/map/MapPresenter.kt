/*
 * Drives a map screen that lays weather and sea data over the waters around Malta on a Google map.
 * initMap attaches a map fragment, and once the map is ready initViews wires up the side options,
 * the footer day buttons and the time picker. Each option click sets currentOption and starts one
 * load. Every load cancels the one shared job, then either fetches an image and draws it as a
 * ground overlay over fixed bounds, or fetches repository data and hands it to a show routine on
 * the main thread. The shown day lives in timeData and shownDayIndex, which the back and forward
 * buttons move together, and play mode steps through the picker's times in a loop on the
 * fragment's lifecycle scope.
 */
package mt.think.kaptan.ui.main.map

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import com.wefika.horizontalpicker.HorizontalPicker
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.think.kaptan.R
import mt.think.kaptan.parents.KaptanMainActivityBaseFragmentPresenter
import mt.think.kaptan.ui.main.color_bar.TemperatureValuesRecyclerAdapter
import mt.think.kaptan.ui.main.time_slider.TimeModelDataClass
import mt.think.kaptan.ui.visualizers.currents.CurrentsClass
import mt.think.kaptan.ui.visualizers.waves_bottom_sheet_selector.WaveType
import mt.think.kaptan.utils.PopupAdapter
import mt.think.kaptan.utils.checkEveryThirdHour
import mt.think.kaptan.utils.checkForLeadingZero
import mt.think.kaptan.utils.findClosestTimeValue
import mt.think.kaptan.utils.getAirTemperatureUrl
import mt.think.kaptan.utils.getAtmosphericPressureUrl
import mt.think.kaptan.utils.getBarMeasures
import mt.think.kaptan.utils.getBarTypeMeasures
import mt.think.kaptan.utils.getColorArray
import mt.think.kaptan.utils.getDayOfTheWeekString
import mt.think.kaptan.utils.getIconDescription
import mt.think.kaptan.utils.getMapMarker
import mt.think.kaptan.utils.getMonthString
import mt.think.kaptan.utils.getPrecipitationUrl
import mt.think.kaptan.utils.getSeaSurfaceTemperatureUrl
import mt.think.kaptan.utils.getTimeArray
import mt.think.kaptan.utils.getTimeValueForApi
import mt.think.kaptan.utils.getTopBottomBarMeasures
import mt.think.kaptan.utils.setTodayDate

/**
 * Holds the map state for one MapFragment. googleMap and timeData are lateinit and are set only
 * inside the map-ready callback, so no option click or load may run before that callback has
 * fired.
 */
class MapPresenter(val mainFragment: MapFragment) :
    KaptanMainActivityBaseFragmentPresenter<MapFragment>(mainFragment) {
    /**
     * Camera target used when the map first opens, at zoom level 8 in initMap.
     */
    private val CENTER_LAT_LNG = LatLng(36.15, 14.45)
    /**
     * Southwest and northeast corners over which showImageAtMap stretches every overlay bitmap,
     * whatever the image's pixel size.
     */
    private val SICILY_MALTA_BOUNDS = LatLngBounds(
        LatLng(35.4, 13.4),
        LatLng(37.3, 15.55)
    )

    /**
     * True while play mode is on. Only playButtonClicked flips it, and sideOptionButtonClicked
     * calls that method to stop play on an option switch.
     */
    var mapIsPlaying: Boolean = false
    /**
     * The play loop is kept apart from job, so cancelling a data load never ends the loop.
     */
    private var playJob: Job? = null
    lateinit var googleMap: GoogleMap

    /**
     * Whether the side panel is slid open. hideOptions and showOptions flip this flag rather than
     * set it, so each must be called only from the matching state.
     */
    private var optionsVisible = false
    /**
     * Option view that is now highlighted and disabled. It starts as the currents icon and later
     * holds the option layout that was clicked.
     */
    private var previousView: View? = null
    /**
     * Shown date held as strings. The first values are zero-padded (for example "03"), while the
     * day buttons write unpadded ones (for example "4"), so loads pass month and day through
     * checkForLeadingZero or toInt.
     */
    lateinit var timeData: TimeModelDataClass
    /**
     * Display name of the chosen option. It must match a string in loadOption, or a change of time
     * loads nothing.
     */
    var currentOption = ""
    /**
     * 1 means today. The day buttons keep this value between 0 and 2, and for Surface Currents the
     * forward limit is 1.
     */
    var shownDayIndex = 1
    /**
     * Set back to true on each option switch and on each day move.
     */
    var shouldUpdateTimeSpinnerForCurrents = true

    /**
     * Point picked on the map for Current Drift. driftClicked reads it, so a drift load before the
     * first map click throws because the property is not yet initialised.
     */
    private lateinit var driftLatLng: LatLng


    /**
     * Built once per presenter. Later initMap calls put the same map fragment back in place
     * without a second getMapAsync.
     */
    private var mapFragment: SupportMapFragment? = null


    //***************************
    // ***INITIALIZE THE MAP ***
    // **************************
    fun initMap(view: View) {

        // Only the first call builds the fragment and registers the ready callback.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()

            // Runs once the map is ready. Everything that touches googleMap, including the first
            // option load in initViews, is started from here.
            mapFragment?.getMapAsync { googleMapParam ->
                googleMap = googleMapParam
                // Hides the toolbar and location button and shows satellite imagery beneath the
                // overlays.
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.uiSettings.isMyLocationButtonEnabled = false
                googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE

                setTodayDate(view, repository)

                // Initialize the clickable views
                initViews(view)

                // Positions the camera on the corner of Malta
                try {
                    // An IndexOutOfBoundsException from the camera call is swallowed, so the
                    // listener setup below still runs.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CENTER_LAT_LNG, 8f))
                } catch (e: IndexOutOfBoundsException) {
                }


                // show snippet and info when clicking on a polyline
                googleMap.setOnPolylineClickListener {
                    // Finds the clicked line's data by its id. If the list is null or no id
                    // matches, title and snippet stay empty.
                    val snippetList = repository.getSnippetValue()
                    var title = ""
                    var snippet = ""
                    val formatPoints = DecimalFormat("#.##")
                    snippetList?.forEach { snipModel ->
                        if (snipModel.id == it.id) {
                            // The title holds latitude and longitude joined by "||" for the popup
                            // adapter.
                            title =
                                "${snipModel.latLng.latitude} °N||${snipModel.latLng.longitude} °E"

                            // The snippet holds direction, then speed. The direction is the angle
                            // from u and v cut to a whole number, and the speed is sqrt(u² + v²),
                            // so u = 3 and v = 4 give 5 m/s.
                            snippet =
                                "${formatPoints.format(CurrentsClass.getAngleInDegrees(snipModel.u, snipModel.v).toInt())}" +
                                        " °N (to)||${formatPoints.format(
                                            sqrt(
                                                (snipModel.v.pow(2) + snipModel.u.pow(2))
                                            )
                                        )}" +
                                        " m/s"
                        }
                    }

                    val markOptions = MarkerOptions()
                    // The popup is anchored at the middle point of the line: 5 points give index
                    // 2, and 4 points also give index 2.
                    val index = it.points.size / 2
                    val point = it.points[index]
                    // A 1×1 bitmap drawn at zero alpha makes an unseen marker whose only job is to
                    // open the info window. Each click adds another such marker until the next
                    // googleMap.clear().
                    val icon = BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    )
                    val marker = googleMap.addMarker(
                        markOptions.position(point)
                            .title(title)
                            .snippet(snippet)
                            .alpha(0.0f)    // Making it invisible
                            .icon(icon)
                            .anchor(0.0f, 0.0f)

                    )

                    marker?.showInfoWindow()
                }

                // Set the View Adapter for the markers
                googleMap.setInfoWindowAdapter(
                    PopupAdapter(
                        fragment.requireContext(),
                        fragment.layoutInflater
                    )
                )

                //Only adds marker when its checked the drift type
                googleMap.setOnMapClickListener { latLng ->
                    if (currentOption == "Current Drift") {
                        // Stored so that driftClicked and the drift selector know the point. Other
                        // options ignore map clicks.
                        driftLatLng = latLng
                        handleMapClick(latLng,view)
                    }

                }
            }

        }
        // Runs on every call, so the map fragment is put back into the holder even when it was
        // built earlier.
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_map_holder, mapFragment!!).commit()

    }


    //*********************************
    // ***INITIATING CLICKABLE VIEWS***
    // ********************************
    private fun initViews(view: View) {
        // The first highlight swap clears this icon's background and re-enables it, then
        // highlights the currents layout.
        previousView = view.findViewById<ImageView>(R.id.side_option_currents_icon)

        // Start with today's date
        timeData = TimeModelDataClass(
            SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis())),
            SimpleDateFormat("MM").format(Date(System.currentTimeMillis())),
            SimpleDateFormat("dd").format(Date(System.currentTimeMillis()))
        )

        // The arrow opens or closes the side panel, depending on optionsVisible.
        view.findViewById<ImageView>(R.id.side_option_swiper_button).setOnClickListener {
            if (optionsVisible) {
                hideOptions(
                    view.findViewById<View>(R.id.fragment_map_side_options),
                    view
                )
            } else {
                showOptions(
                    view.findViewById<View>(R.id.fragment_map_side_options),
                    view
                )
            }
        }

        // Opens the description sheet for the option that is current.
        view.findViewById<ImageView>(R.id.fragment_map_type_info_button).setOnClickListener {
            navigator.navigate(
                MapFragmentDirections.actionMapFragmentToDescriptionBottomSheet(
                    currentOption
                )
            )
        }


        //***********************
        //***SIDE OPTION ISSUE***
        //***********************
        view.findViewById<LinearLayout>(R.id.side_option_currents_layout).setOnClickListener {
            // Initialize default string value to be used for every switch movement
            currentOption = "Surface Currents"
            // currentsClicked is an argument, so its load starts before sideOptionButtonClicked
            // runs. The body then clears the map and stops play while the new load is already
            // under way, and the result is drawn later over the cleared map.
            sideOptionButtonClicked(
                view, it, getIconDescription(currentOption),
                currentOption, currentsClicked(
                    view, ""
                )
            )

        }

        view.findViewById<LinearLayout>(R.id.side_option_air_temperature_layout)
            .setOnClickListener {
                currentOption = "Air Temperature"


                // Same flow as the currents entry, with the air temperature image load.
                sideOptionButtonClicked(
                    view,
                    it,
                    getIconDescription(currentOption),
                    currentOption,
                    airTemperatureClicked("")
                )
            }

        view.findViewById<LinearLayout>(R.id.side_option_precipitation_layout)
            .setOnClickListener {
                currentOption = "Precipitation"

                // Same flow, with the precipitation image load.
                sideOptionButtonClicked(
                    view, it, getIconDescription(currentOption),
                    currentOption, precipitationClicked("")
                )
            }

        view.findViewById<LinearLayout>(R.id.side_option_atmospheric_pressure_layout)
            .setOnClickListener {
                currentOption = "Atmospheric Pressure"
                // Same flow, with the atmospheric pressure image load.
                sideOptionButtonClicked(
                    view,
                    it,
                    getIconDescription(currentOption),
                    currentOption,
                    atmosphericPressureClicked("")
                )

            }

        view.findViewById<LinearLayout>(R.id.side_option_winds_layout)
            .setOnClickListener {
                // Initialize default string value to be used for every switch movement
                currentOption = "Wind"

                // The winds load starts first, the same way as the currents load.
                sideOptionButtonClicked(
                    view,
                    it,
                    getIconDescription(currentOption),
                    currentOption,
                    windsClicked(view, "")
                )
            }

        view.findViewById<LinearLayout>(R.id.side_option_surface_temperature_layout)
            .setOnClickListener {
                currentOption = "Surface Temperature"

                // The sea temperature load takes no hour.
                sideOptionButtonClicked(
                    view,
                    it,
                    getIconDescription(currentOption),
                    currentOption,
                    seaSurfaceTemperatureClicked()
                )

            }
        view.findViewById<LinearLayout>(R.id.side_option_current_drift_layout)
            .setOnClickListener {
                currentOption = "Current Drift"
                // Passes Unit and starts no load, so choosing Current Drift only resets the panel
                // and the time picker. After that, map clicks place the drift marker.
                sideOptionButtonClicked(
                    view,
                    it,
                    getIconDescription(currentOption),
                    currentOption,
                    Unit
                )
            }


        // The waves option is the one saved in the repository
        view.findViewById<LinearLayout>(R.id.side_option_waves_layout)
            .setOnClickListener {
                // The name comes from the saved wave option. loadOption and the waves controls in
                // sideOptionButtonClicked both key off that name.
                currentOption = repository.getWaveOption()

                sideOptionButtonClicked(
                    view, it, getIconDescription(currentOption),
                    currentOption, wavesClicked(view, "")

                )
            }

        // FOOTER
        view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button)
            .setOnClickListener {
                // Moves one day earlier and reloads the last time slot of that day.
                backButtonClicked(view)
            }

        view.findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button)
            .setOnClickListener {
                // Moves one day later and reloads from the first time slot.
                forwardButtonClicked(view)


            }

        view.findViewById<ImageView>(R.id.layout_map_footer_bottom_play_button)
            .setOnClickListener {
                // Starts or stops the play loop.
                playButtonClicked(view)
            }

        view.findViewById<ImageView>(R.id.layout_map_footer_bottom_option_more_button)
            .setOnClickListener {
                // Drift updates are switched off before the more screen opens.
                mainFragment.setDriftBooleanUpdate(false)
                //Reset on move to "more" Fragment
                navigator.navigate(R.id.action_mapFragment_to_moreFragment)
            }

        // The screen starts on Surface Currents, by the same path as a click on its layout.
        currentOption = "Surface Currents"
        sideOptionButtonClicked(
            view, view.findViewById<LinearLayout>(R.id.side_option_currents_layout),
            getIconDescription(currentOption), currentOption, currentsClicked(
                view, ""
            )
        )
    }

    private fun initHorizontalTimeSlider(viewPicker: View, view: View) {

        // Picking a time reloads the current option at that time. getTimeValueForApi converts the
        // picker's text, and currentOption is read at selection time.
        view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
            .setOnItemSelectedListener {
                val selectedDateTime = view
                    .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                    .values[it]

                loadOption(
                    currentOption,
                    view,
                    getTimeValueForApi(selectedDateTime.toString())
                )
            }
    }

    /**
     * Resets the screen for a newly picked option. The func value is only the Unit result of the
     * load call, which already ran while the arguments were evaluated.
     */
    fun sideOptionButtonClicked(
        view: View,
        currentView: View,
        imageId: Int,
        description: String,
        func: Unit
    ) {
        // Removes the previous option's overlays, markers and lines. Results of the new load
        // arrive later and are drawn after this clear.
        googleMap.clear()
        // Hide if still visible
        if (optionsVisible) {
            hideOptions(
                view.findViewById<View>(R.id.fragment_map_side_options),
                view
            )
        }
        // Stop the Map when switching options
        if (mapIsPlaying)
            // Turning play off cancels the loop before the new option's time list replaces the
            // picker values.
            playButtonClicked(view)


        //Setting different background color for current side option button
        if (previousView != currentView) {
            // Un-highlights and re-enables the previous option. The new one is disabled, so
            // clicking it again does nothing until another option is picked.
            previousView?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
            previousView?.isEnabled = true

            currentView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.orange_background
                )
            )
            previousView = currentView
            currentView.isEnabled = false
        }

        shouldUpdateTimeSpinnerForCurrents = true
        view.findViewById<ImageView>(R.id.fragment_map_type_info_icon)
            .setImageResource(imageId)

        view.findViewById<TextView>(R.id.fragment_map_type_info_text).text = description

        view.findViewById<ConstraintLayout>(R.id.fragment_map_type_info)
            .visibility = View.VISIBLE


        // This option's time list. If it is null, the picker holds no values and play cannot
        // start.
        val arrTimeValues = getTimeArray(description)

        initHorizontalTimeSlider(
            view
                .findViewById(R.id.layout_map_footer_horizontal_time_picker),
            view
        )

        // Initialize with the time value closest to the current hour
        view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
            .values = arrTimeValues
        // Preselects the entry that findClosestTimeValue picks for the current device hour.
        if (arrTimeValues != null) {
            view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .setSelectedItem(
                    findClosestTimeValue(
                        arrTimeValues, SimpleDateFormat("HH").format(Date(System.currentTimeMillis()))
                    )
                )
        }

        view.findViewById<TextView>(R.id.fragment_map_type_waves_title).text =
            repository.getWaveOption()
        // The picker button and the waves title show only for options whose name contains "Waves".
        // clearMapAndAddNewMarker later shows the same button for drift.
        view.findViewById<View>(R.id.layout_map_footer_winds_picker_back).visibility =
            if (currentOption.contains("Waves")) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button).visibility =
            if (currentOption.contains("Waves")) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.fragment_map_type_waves_title).visibility =
            if (currentOption.contains("Waves")) View.VISIBLE else View.GONE

        // On each switch the shared button is set back to the waves icon and the waves action,
        // which undoes any drift setup.
        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button)
            .setImageResource(R.drawable.ic_waves)
        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button)
            .setOnClickListener {
                repository.getWaveOption()?.let { waveOption ->
                    openWavesDataFromBottomFragment(waveOption)
                }

            }

        // The month with no leading zero ("03" becomes "3"), used as the month key for the bar
        // measures.
        val selectedDate = timeData.month.toInt().toString()
        val arrColorValues = getColorArray(description)
        // The list is reversed so that its first value lands at the bottom of the column, beside
        // the gradient's first colour.
        val arrMeasureValues = getBarMeasures(description, selectedDate).reversed()

        val topBottomValues = getTopBottomBarMeasures(description, selectedDate)

        val measuresSymbol = getBarTypeMeasures(description)


        // Options with no colour list hide the bar entirely.
        if (arrColorValues == null) {
            view.findViewById<View>(R.id.fragment_map_side_colors).visibility = View.GONE

        } else {
            view.findViewById<View>(R.id.fragment_map_side_colors).visibility = View.VISIBLE

            // Index 1 is the top label and index 0 the bottom one. An empty list leaves the
            // earlier labels in place.
            if (topBottomValues.isNotEmpty()) {
                view.findViewById<TextView>(R.id.layout_side_color_bar_top_value).text =
                    topBottomValues[1]
                view.findViewById<TextView>(R.id.layout_side_color_bar_bottom_value).text =
                    topBottomValues[0]
            }

            view.findViewById<TextView>(R.id.layout_side_color_bar_value_type).text =
                measuresSymbol

            val recycler =
                view.findViewById<RecyclerView>(R.id.layout_side_color_bar_recycler)
            // A single column that does not wrap, with the labels spread from top to bottom.
            val layoutManager = FlexboxLayoutManager(recycler.context)
            layoutManager.flexDirection = FlexDirection.COLUMN
            layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
            layoutManager.alignItems = AlignItems.FLEX_START
            layoutManager.flexWrap = FlexWrap.NOWRAP

            recycler.layoutManager = layoutManager
            recycler.adapter =
                TemperatureValuesRecyclerAdapter(
                    this,
                    arrMeasureValues
                )

            // BOTTOM_TOP puts the first colour at the bottom of the bar.
            val gd = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                arrColorValues
            )
            view.findViewById<View>(R.id.layout_side_color_bar_view).background = gd
        }
    }


    //***************************
    // ***API CALLING MECHANISM***
    // **************************

    //1
    private fun atmosphericPressureClicked(hour: String) {
        // The image loads share this pattern: show progress, cancel the shared job, then fetch off
        // the main thread. An empty hour means the current device hour.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }

        // Picasso's get() blocks, so it runs on Dispatchers.Default. If a newer load cancels this
        // job, withContext throws on entry and the stale bitmap is never drawn.
        job = CoroutineScope(Dispatchers.Default).launch {
            var year = timeData.year
            // Keep only the last two digits of the year
            if (year.length == 4) {
                // Cuts the year to two digits: "2024" becomes "24". substringAfter keeps the text
                // after the first "20", so "2020" becomes "20".
                year = year.substringAfter("20")
            }
            val month = checkForLeadingZero(timeData.month)
            val day = checkForLeadingZero(timeData.day)

            val hours = if (hour == "")
                SimpleDateFormat("HH").format(Date(System.currentTimeMillis()))
            else
                hour

            // The hour passes through checkEveryThirdHour before it goes into the URL.
            val url =
                getAtmosphericPressureUrl(
                    year,
                    month,
                    day,
                    checkEveryThirdHour(hours)
                )

            Log.e("ImageUrl", url)

            try {
                val bitmap = Picasso.get().load(url).get()
                withContext(Dispatchers.Main) {
                    showImageAtMap(bitmap)
                }
            } catch (e: Exception) {
                // Any failure, such as a missing image or a bad URL, ends with progress hidden and
                // a toast.
                withContext(Dispatchers.Main) {
                    activityPresenter.hideProgress()
                    showNoDataMessage()
                }

            }
        }
    }


    //2
    private fun precipitationClicked(hour: String) {
        // Same steps as atmospheric pressure, but with the precipitation URL.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel()
        }
        job = CoroutineScope(Dispatchers.Default).launch {
            var year = timeData.year
            // Keep only the last two digits of the year
            if (year.length == 4) {
                year = year.substringAfter("20")
            }
            val month = checkForLeadingZero(timeData.month)
            val day = checkForLeadingZero(timeData.day)

            val hours = if (hour == "")
                SimpleDateFormat("HH").format(Date(System.currentTimeMillis()))
            else
                hour



            val url =
                getPrecipitationUrl(
                    year,
                    month,
                    day,
                    checkEveryThirdHour(hours)
                )

            Log.e("ImageUrl", url)

            try {
                val bitmap = Picasso.get().load(url).get()
                withContext(Dispatchers.Main) {
                    showImageAtMap(bitmap)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activityPresenter.hideProgress()
                    showNoDataMessage()
                }

            }
        }
    }


    //3
    private fun airTemperatureClicked(hour: String) {
        // Same steps as atmospheric pressure, but with the air temperature URL.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }
        job = CoroutineScope(Dispatchers.Default).launch {
            var year = timeData.year
            // Keep only the last two digits of the year
            if (year.length == 4) {
                year = year.substringAfter("20")
            }
            val month = checkForLeadingZero(timeData.month)
            val day = checkForLeadingZero(timeData.day)

            val hours = if (hour == "")
                SimpleDateFormat("HH").format(Date(System.currentTimeMillis()))
            else
                hour

            val url =
                getAirTemperatureUrl(year, month, day, checkEveryThirdHour(hours))

            Log.e("ImageUrl", url)



            try {
                val bitmap = Picasso.get().load(url).get()
                withContext(Dispatchers.Main) {
                    showImageAtMap(bitmap)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activityPresenter.hideProgress()
                    showNoDataMessage()
                }

            }
        }
    }


    //4
    fun currentsClicked(view: View, hour: String) {
        // Unlike the image loads, this runs on the fragment's lifecycle scope, so it ends with the
        // screen. No catch surrounds the repository call here.
        activityPresenter.activity.showProgress()

        if (job != null) {
            job?.cancel() // Cancel the previous job
        }
        Log.e("CurrentsHour", hour)

        job = fragment.lifecycleScope.launch {
            // An empty hour is replaced by the current hour before toInt, so "08" gives 8.
            val currentsResponse = repository.getCurrents(
                timeData.year.toInt(),
                timeData.month.toInt(),
                timeData.day.toInt(),
                hour.let { if (it == "") SimpleDateFormat("HH").format(Date(System.currentTimeMillis())) else it }.toInt()
            )

            // The raw hour string, which may be empty, is passed on to showCurrents.
            withContext(Dispatchers.Main) {
                showCurrents(
                    currentsResponse,
                    hour,
                    view
                )
            }
        }
    }


    //5
    fun driftClicked(
        year: Int,
        month: Int,
        day: Int,
        hour: Int
    ) {
        // Needs driftLatLng from a map click and a saved drift direction; without the direction,
        // the !! throws.
        activityPresenter.activity.showProgress()
        mainFragment.setDriftBooleanUpdate(true)

        if (job != null) {
            job?.cancel() // Cancel the previous job
        }

        job = CoroutineScope(Dispatchers.IO).launch {

            // Longitude is passed before latitude.
            val driftResponse = repository.getDrift(
                year, month, day, hour,
                driftLatLng.longitude,
                driftLatLng.latitude,
                repository.getDriftDirection()!!
            )


            withContext(Dispatchers.Main) {
                showDrift(
                    driftResponse
                )
            }
        }
    }

    //6
    private fun seaSurfaceTemperatureClicked() {
        // A daily image: no hour goes into the URL, so every picker time loads the same day's
        // picture.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }
        job = CoroutineScope(Dispatchers.Default).launch {

            try {
                // The year is cut to two digits, as in the other image loads.
                val year = if (timeData.year.length == 4) timeData.year.substringAfter("20")
                else
                    timeData.year
                val month = checkForLeadingZero(timeData.month)

                val url =
                    getSeaSurfaceTemperatureUrl(
                        year,
                        month,
                        checkForLeadingZero(timeData.day)
                    )

                Log.e("ImageUrl", url)




                val bitmap = Picasso.get().load(url).get()
                withContext(Dispatchers.Main) {
                    showImageAtMap(bitmap)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    activityPresenter.hideProgress()
                    showNoDataMessage()
                }

            }
        }
    }


    //7
    private fun windsClicked(view: View, hour: String) {
        // Fetches vector data for the shown day and hour and hands it to showWindsResult on the
        // main thread.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }

        job = CoroutineScope(Dispatchers.Default).launch {
            // ifEmpty replaces an empty hour with the current one, as the other loads do.
            val windsResponse = repository.getVectorAtmospheric(
                timeData.year.toInt(),
                timeData.month.toInt(),
                timeData.day.toInt(),
                hour.ifEmpty { SimpleDateFormat("HH").format(Date(System.currentTimeMillis())) }.toInt(),
                7
            )

            withContext(Dispatchers.Main) {
                showWindsResult(
                    windsResponse,
                    view
                )
            }
        }
    }

    fun wavesClicked(view: View, hour: String) {
        // The wave type number comes from the saved wave option, so a choice made through
        // saveWavesType takes effect on the next load.
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }

        job = CoroutineScope(Dispatchers.Default).launch {
            val wavesResponse = repository.getWaves(
                timeData.year.toInt(),
                timeData.month.toInt(),
                timeData.day.toInt(),
                hour.ifEmpty { SimpleDateFormat("HH").format(Date(System.currentTimeMillis())) }.toInt(),
                repository.getWavesTypeAsInt(repository.getWaveOption())
            )

            withContext(Dispatchers.Main) {
                showWavesResult(
                    wavesResponse,
                    view, hour
                )
            }
        }
    }

    /**
     * Runs loadWavesImage under the shared job, so the next load cancels it as well.
     */
    fun getWavesImage(type: String, hour: String) {
        activityPresenter.activity.showProgress()
        if (job != null) {
            job?.cancel() // Cancel the previous job
        }

        job = CoroutineScope(Dispatchers.Default).launch {
           loadWavesImage(type,this@MapPresenter,hour)
        }
    }






    //***************************
    // ***IMPORT API CALLINGS***
    // **************************

    fun loadOption(item: String, view: View, hours: String) {
        // Maps option names to loads. Unlisted names and Current Drift load nothing, and Surface
        // Temperature ignores the hour.
        when (item) {
            "Air Temperature" -> {
                airTemperatureClicked(hours)
            }

            "Atmospheric Pressure" -> {
                atmosphericPressureClicked(hours)
            }

            "Current Drift" -> {

            }

            "Precipitation" -> {
                precipitationClicked(hours)
            }
            "Surface Currents" -> {
                currentsClicked(view, hours)
            }
            "Surface Temperature" -> {
                seaSurfaceTemperatureClicked()
            }
            "Wind" -> {
                windsClicked(view, hours)
            }
            "Waves Mean","Waves Peak","Waves Direction","Waves Height" -> {
                wavesClicked(view, hours)
            }
        }
    }


    //***************************
    // ***ANIMATIONS FOR BUTTONS***
    // **************************
    private fun hideOptions(layoutView: View, view: View) {
        // Flips the flag rather than setting it, so callers check optionsVisible first.
        optionsVisible = !optionsVisible
        view.findViewById<ImageView>(R.id.side_option_swiper_button)
            .setImageResource(R.drawable.ic_arrow_open)
        // Slides the panel back to rest over one second.
        layoutView.animate().translationX(0f).duration = 1000
    }

    private fun showOptions(layoutView: View, view: View) {
        optionsVisible = !optionsVisible
        view.findViewById<ImageView>(R.id.side_option_swiper_button)
            .setImageResource(R.drawable.ic_arrow_close)

        // Slides the panel left by its width minus the icon width and 35 px, so the icon strip
        // stays in view. For example, a 400 px panel with a 60 px icon moves to -305.
        layoutView.animate().translationX(
            -(layoutView.width.toFloat() -
                    layoutView.findViewById<ImageView>(R.id.side_option_currents_icon).width
                    - 35f
                    )
        ).duration = 1000
    }



    //****************************
    // ***ABSTRACTION BUTTONS***
    // ***************************
    fun forwardButtonClicked(view: View) {

        // shownDayIndex counts the shown day from 1 for today. The button states keep it
        // between 0 (yesterday) and 2 (tomorrow). For Surface Currents, forward works only from 0,
        // so currents reach no further than today.
        val canMoveForward: Boolean = currentOption != "Surface Currents" ||
                shownDayIndex < 1

        // When the move is blocked, nothing changes: the date, the index and the buttons stay as
        // they are.
        if (canMoveForward) {
            // Startoff with the current day

            val c =
                Calendar.getInstance()
            // c is rebuilt after each date change and gives the weekday text.
            c.time =
                Date(
                    timeData.year.toInt(),
                    timeData.month.toInt() - 1,
                    timeData.day.toInt() - 1
                )

            // For a day of 2 or more, c is in the same month, so this detects the last day. For
            // example, 31 January becomes month "2", day "1", and 31 December the next year's "1".
            if (timeData.day.toInt() == c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // Month roll-over: month 13 wraps to 1 and the year goes up by one.
                timeData.month = (timeData.month.toInt() + 1).toString()
                if (timeData.month == "13") {
                    timeData.month = "1"
                    timeData.year = (timeData.year.toInt() + 1).toString()
                }
                timeData.day = "1"
                c.time = Date(
                    timeData.year.toInt(),
                    timeData.month.toInt() - 1,
                    timeData.day.toInt() - 1
                )
            } else {
                // Any other day just goes up by one, for example "4" becomes "5".
                timeData.day = (timeData.day.toInt() + 1).toString()
                c.time = Date(
                    timeData.year.toInt(),
                    timeData.month.toInt() - 1,
                    timeData.day.toInt() - 1
                )
            }

            // Enables back button
            shownDayIndex += 1
            shouldUpdateTimeSpinnerForCurrents = true

            // Weekday on the first line, then the day number and the month name.
            view.findViewById<TextView>(
                R.id.layout_map_footer_date_text
            ).text = "${getDayOfTheWeekString(c)}" +
                    "\n${timeData.day} " +
                    getMonthString(timeData.month.toInt())

            // Back -button
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button).alpha =
                1f
            // Moving forward always leaves a day to go back to.
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button).isEnabled =
                true

            // Forward -button
            // Disables forward button in 24 hours day
            if (shownDayIndex == 2 || (shownDayIndex == 1 &&
                        currentOption == "Surface Currents")
            ) {
                // Forward stops at tomorrow, or at today for Surface Currents.
                view
                    .findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button)
                    .isEnabled = false

                view
                    .findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button)
                    .alpha = 0.6f
            }
            // A new day starts at the first time slot and loads hour 00.
            view
                .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .setSelectedItem(0)

            loadOption(
                currentOption,
                view, "00"
            )
        }


    }


    private fun backButtonClicked(view: View) {

        val c =
            Calendar.getInstance()
        // Built with day minus 1 before the change. On day 1 this rolls back to the last day of
        // the previous month, so getActualMaximum gives that month's length: 1 March gives 28 or
        // 29, and 1 January gives 31.
        c.time =
            Date(timeData.year.toInt(), timeData.month.toInt() - 1, timeData.day.toInt() - 1)

        //Changes the day, the month and, from 1 January, the year
        if (timeData.day.toInt() == 1) {
            timeData.month = (timeData.month.toInt() - 1).toString()
            if (timeData.month == "0") {
                timeData.month = "12"
                // Going back from January moves to December of the year before.
                timeData.year = (timeData.year.toInt() - 1).toString()
            }
            timeData.day = c.getActualMaximum(Calendar.DAY_OF_MONTH).toString()
            c.time = Date(
                timeData.year.toInt(),
                timeData.month.toInt() - 1,
                timeData.day.toInt() - 1
            )
        } else {
            // Any other day just goes down by one.
            timeData.day = (timeData.day.toInt() - 1).toString()
            c.time = Date(
                timeData.year.toInt(),
                timeData.month.toInt() - 1,
                timeData.day.toInt() - 1
            )
        }

        // Disables back button
        shownDayIndex -= 1
        shouldUpdateTimeSpinnerForCurrents = true

        view.findViewById<TextView>(
            R.id.layout_map_footer_date_text
        ).text = "${getDayOfTheWeekString(c)}" +
                "\n${timeData.day} " +
                getMonthString(timeData.month.toInt())

        // Moving back always leaves a day to go forward to.
        view
            .findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button)
            .isEnabled = true

        view
            .findViewById<ImageView>(R.id.layout_map_footer_bottom_forward_button)
            .alpha = 1f

        // Back stops at index 0, which is yesterday.
        if (shownDayIndex == 0) {
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button).isEnabled =
                false
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_back_button).alpha =
                0.6f
        }
        // Picks the last slot of the earlier day. With no values it loads hour 00; with eight
        // values it selects slot 7 and loads hour 21; otherwise it selects slot 23 and loads hour
        // 23.
        if (view
                .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .values.let {
                    it == null || it.isEmpty()
                }
        ) {
            loadOption(
                currentOption,
                view, "00"
            )
        } else if (view.findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .values.size == 8
        ) {
            view
                .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .setSelectedItem(7)
            loadOption(
                currentOption,
                view, "21"
            )
        } else {
            view
                .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)
                .setSelectedItem(23)

            loadOption(
                currentOption,
                view, "23"
            )
        }


    }


    private fun playButtonClicked(view: View) {
        // The load in flight is left to finish: it may be the one a new option has just started,
        // and the loop waits for it before its first step.
        val timePicker = view
            .findViewById<HorizontalPicker>(R.id.layout_map_footer_horizontal_time_picker)

        // Each press flips play, and the icon shows pause while play is on.
        mapIsPlaying = !mapIsPlaying
        if (mapIsPlaying) {

            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_play_button)
                .setImageResource(R.drawable.ic_pause_button)

        } else
            view.findViewById<ImageView>(R.id.layout_map_footer_bottom_play_button)
                .setImageResource(R.drawable.ic_play_button)

        // Time values are initialized
        playJob?.cancel()
        // If the picker has no values, mapIsPlaying stays true with no loop running, and the next
        // press just flips it back.
        if (mapIsPlaying && timePicker.values != null && timePicker.values.isNotEmpty())
            // Looping starts only when the picker has time values. Each start replaces the loop
            // before it, on the main thread, for as long as the screen lives.
            playJob = fragment.lifecycleScope.launch {
                playButtonLoop(timePicker, this@MapPresenter, view)
            }

    }


    //Updates with the new selection of picked time
    suspend fun playerLogic(view: View, timePicker: HorizontalPicker) {
        // Takes the next step once the current load ends, whether by completion, cancellation or
        // failure, on the caller's main thread. Nothing happens while job is null.
        job?.let {
            it.join()
            // A fresh callback is built for each step, with this presenter and the same picker and
            // view.
            PlayerLogicCallback(timePicker, this, view).invoke(null)
        }
    }


    //************************
    // ***MAPS IMAGES STUFF***
    // ***********************
    fun showImageAtMap(apiBitmap: Bitmap) {
        // Called on the main thread by the image loads. Clearing first keeps only one overlay on
        // the map at a time.
        activityPresenter.hideProgress()
        googleMap.clear()
        googleMap.addGroundOverlay(
            GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(apiBitmap))
                .positionFromBounds(
                    SICILY_MALTA_BOUNDS
                )
        )
    }


    //*******************
    // ***OTHER STUFF***
    // ******************
    fun showNoDataMessage() {
        // Short toast shared by every failed image load.
        Toast.makeText(
            context,
            "Data not available for requested time.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Opens the wave type selector with the saved option.
     */
    private fun openWavesDataFromBottomFragment(type: String) {
        Log.e("WaveType", type)
        fragment.findNavController().navigate(
            MapFragmentDirections.actionMapFragmentToWavesBottomSheetSelector(
                WaveType(
                    type
                )
            )
        )
    }


    fun saveWavesType(type: String) {
        // Read back by getWaveOption in wavesClicked, in sideOptionButtonClicked and in the waves
        // entry's click.
        repository.saveWaveOption(type)
    }


    fun saveDriftData(type: Int) {
        // Read back by getDriftDirection in driftClicked and in the drift selector.
        repository.saveDriftDirection(type)
    }

    //********************
    // ***DRIFT CLICKS***
    // ******************
    private fun handleMapClick(latLng: LatLng, view: View) {
        // Each drift tap replaces the previous marker.
        clearMapAndAddNewMarker(latLng,view)
    }

    private fun clearMapAndAddNewMarker(latLng: LatLng, view: View) {
        // Keeps only one drift marker: the map is cleared first, along with any overlay.
        googleMap.clear()
        googleMap.addMarker(
            MarkerOptions().position(latLng)
                .icon(getMapMarker(fragment.requireActivity(), R.drawable.ic_green_flag))
        )


        // The waves picker button is reused for drift, with the drift icon and a new click action.
        view.findViewById<View>(R.id.layout_map_footer_winds_picker_back).visibility =
            View.VISIBLE
        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button).visibility =
            View.VISIBLE

        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button)
            .setImageResource(R.drawable.ic_current_drift_sub)

        view.findViewById<ImageView>(R.id.layout_map_footer_winds_picker_button)
            .setOnClickListener {
                // Stores the point again, so the selector works on the point this marker stands
                // for.
                driftLatLng = latLng
                fragment.findNavController().navigate(
                    MapFragmentDirections.actionMapFragmentToDriftDataSelectorBottomSheet(
                        repository.getDriftDirection()!!
                    )
                )

            }

        // Zooms to 10 on the tapped point, closer than the starting zoom of 8.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
    }

}
