/*
 * Hosts the main map screen: a Google map with a side menu of eight data sections, a top menu for
 * dates and playback, a colour scale and an info button. Each section pairs a DataVisualiser with
 * its menu title, icons and HTML page. Sections are built lazily and cached in fields until memory
 * pressure clears the caches. Choosing a section detaches the previous visualiser from the map,
 * then attaches the new one as map listener and active visualiser and asks it to draw. Visualisers
 * report back through delegate callbacks, which act only for the active one. Playback is a flag
 * plus a handler step posted one second after each accepted overlay, and nothing is set up unless
 * Google Play services are available.
 */
package think.kaptan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import think.kaptan.dataVisualisers.AirTemperatureVisualiser;
import think.kaptan.dataVisualisers.AtmosphericPressureVisualiser;
import think.kaptan.dataVisualisers.CurrentsVisualiser;
import think.kaptan.dataVisualisers.DataVisualiser;
import think.kaptan.dataVisualisers.DriftVisualiser;
import think.kaptan.dataVisualisers.PrecipitationVisualiser;
import think.kaptan.dataVisualisers.SSTemperatureVisualiser;
import think.kaptan.dataVisualisers.WavesVisualiser;
import think.kaptan.dataVisualisers.WindVisualiser;

/**
 * Listens to both menu fragments and is the delegate of every visualiser it creates, so all user
 * and data events meet here and are filtered by identity against the active visualiser.
 */
public class MainActivity extends ActionBarActivity implements OnMapReadyCallback
		, TopMenuFragment.OnFragmentInteractionListener
		, SideMenuFragment.OnFragmentInteractionListener
		, DataVisualiser.DataVisualiserDelegate {

	private static final int INITIAL_REQUEST = 1337;
	private static final int CAMERA_REQUEST = 1338;
	private static final int CONTACTS_REQUEST = 1339;
	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; it is the only
	 * request code that method handles.
	 */
	private static final int LOCATION_REQUEST = 1340;

	/**
	 * Holds a single permission, so the first entry of grantResults in onRequestPermissionsResult
	 * is the answer for it.
	 */
	private static final String[] LOCATION_PERMS={
			Manifest.permission.ACCESS_FINE_LOCATION
	};

	/**
	 * Shared analytics tracker taken from the application object in onCreate; onResume sends a
	 * screen view with it.
	 */
	Tracker mTracker;
	/**
	 * Set once in onCreate. When false, no layout, views or fragments are set up, so the view and
	 * fragment fields stay null and onTrimMemory skips the rebuild.
	 */
	Boolean googlePlayServicesExist = false;

	private View mSideMenuView;
	private View mContainerView;
	private SupportMapFragment mMapFragment;
	private SideMenuFragment mSideMenuFragment;
	private TopMenuFragment mTopMenuFragment;

	/**
	 * The visualiser currently attached to the map; reloadVisualiserData and
	 * dataVisualiserWillShowNewMapOverlay compare callers against it by identity and ignore any
	 * other.
	 */
	private DataVisualiser mActiveVisualiser;

	/**
	 * Passed to the side bar animation's setDuration; read from resources in onCreate before the
	 * first setSideBarVisibile call.
	 */
	public int animationDuration;
	/**
	 * Cached sections, one per getter below; each is null until its getter first runs, and null
	 * again after resetSectionDescriptions.
	 */
	private SectionDescription mCurrentsDescription;
	private SectionDescription mAirTemperatureDescription;
	private SectionDescription mPrecipitationDescription;
	private SectionDescription mAtmosphericPressureDescription;
	private SectionDescription mWindsDescription;
	private SectionDescription mSeaSurfaceTemperatureDescription;
	private SectionDescription mDriftsDescription;
	private SectionDescription mWavesDescription;
	private ColorMapFragment mColorMapFragment;

	/**
	 * Shows the active visualiser's user text; it is refreshed in reloadVisualiserData.
	 */
	TextView userTextView;
	private View mColorMapView;

	/**
	 * Builds the section on the first call and returns the cached one afterwards. The visualiser
	 * is wired to this activity as delegate and to the current map before the description exists.
	 * It is then given its description, so the two refer to each other. This needs the map
	 * fragment already set, because getMapView dereferences it.
	 */
	public SectionDescription getAirTemperatureDescription() {
		if (mAirTemperatureDescription == null) {
			DataVisualiser dataVisualiser = new AirTemperatureVisualiser(this);
			dataVisualiser.setMap(getMapView());
			dataVisualiser.setDelegate(this);
			SectionDescription sectionDescription = new SectionDescription(
                    "Air Temperature",
                    this.getResources().getDrawable(R.drawable.temperature),
                    this.getResources().getDrawable(R.drawable.temperature_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"</body>");
			// Back-link from visualiser to section; it can only be set after construction because
			// the description takes the visualiser as an argument.
			dataVisualiser.setSectionDescription(sectionDescription);
			mAirTemperatureDescription = sectionDescription;
		}
		return mAirTemperatureDescription;
	}

	/**
	 * Same lazy build as the air temperature section, except that the delegate is set before the
	 * map; its page adds a coordination and contact block after the partners image.
	 */
	public SectionDescription getPrecipitationDescription() {
		if (mPrecipitationDescription == null) {
			DataVisualiser dataVisualiser = new PrecipitationVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription =  new SectionDescription(
                    "Precipitation",
                    this.getResources().getDrawable(R.drawable.precipitation),
                    this.getResources().getDrawable(R.drawable.precipitation_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
                    "<b>Project concept &amp; coordination</b></br>\n" +
                    "Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
                    "Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
                            "</br>\n" +
                            "<b>Tel:</b> +000 00000000</br>\n" +
                            "<b>Email:</b> contact@oceanography.example\n" +
                            "</br>\n" +
							"</body>"
			);
			dataVisualiser.setSectionDescription(sectionDescription);
			mPrecipitationDescription = sectionDescription;
		}
		return mPrecipitationDescription;
	}

	/**
	 * Same lazy build and wiring as the precipitation section, with the pressure icons and title.
	 */
	public SectionDescription getAtmosphericPressureDescription() {
		if (mAtmosphericPressureDescription == null) {
			DataVisualiser dataVisualiser = new AtmosphericPressureVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
                    "Atmospheric Pressure",
                    this.getResources().getDrawable(R.drawable.atmospheric_pressure),
                    this.getResources().getDrawable(R.drawable.atmospheric_pressure_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>"

			);
			dataVisualiser.setSectionDescription(sectionDescription);
			mAtmosphericPressureDescription = sectionDescription;
		}
		return mAtmosphericPressureDescription;
	}

	/**
	 * Currents come first in getSectionDescriptionList, so this is the section onMapReady opens at
	 * index 0.
	 */
	public SectionDescription getCurrentsDescription() {
		if (mCurrentsDescription == null) {
			DataVisualiser dataVisualiser = new CurrentsVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
					"Currents",
                    this.getResources().getDrawable(R.drawable.currents),
                    this.getResources().getDrawable(R.drawable.currents_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides hourly 2D maps of the sea surface currents in the Malta-Sicily Channel. The data for the currents is derived from the CALYPSO HF radar observing system The system consists of HF radar CODAR SEaSonde installations on the northern Malta and southern Sicilian shores at four selected sites. The user can also view the currents along a selected transect.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>");
			dataVisualiser.setSectionDescription(sectionDescription);
			mCurrentsDescription = sectionDescription;
		}
		return mCurrentsDescription;
	}

	/**
	 * Same lazy build and wiring as the other atmospheric sections, with the wind icons and title.
	 */
	public SectionDescription getWindsDescription() {
		if (mWindsDescription == null) {
			DataVisualiser dataVisualiser = new WindVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
                    "Winds",
                    this.getResources().getDrawable(R.drawable.winds),
                    this.getResources().getDrawable(R.drawable.winds_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>"
			);
			dataVisualiser.setSectionDescription(sectionDescription);
			mWindsDescription = sectionDescription;
		}
		return mWindsDescription;
	}

	/**
	 * The only section built with ViewMode.WITH_DATE_CONTROLS rather than
	 * WITH_DATE_AND_TIME_CONTROLS; otherwise it is wired like the rest.
	 */
	public SectionDescription getSeaSurfaceTemperatureDescription() {
		if (mSeaSurfaceTemperatureDescription == null) {
			DataVisualiser dataVisualiser = new SSTemperatureVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
					"Sea Surface Temp.",
                    this.getResources().getDrawable(R.drawable.sea_surface_temperature),
                    this.getResources().getDrawable(R.drawable.sea_surface_temperature_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides satellite observations and 3-hourly forecasts for sea surface temperature. Satellite data are derived from the Copernicus Marine Environment Monitoring Service. The forecast data is based upon the ROSARIO Malta Shelf Eddy-resolving Hydrodynamical Model.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>");
			dataVisualiser.setSectionDescription(sectionDescription);
			mSeaSurfaceTemperatureDescription = sectionDescription;
		}
		return mSeaSurfaceTemperatureDescription;
	}

	/**
	 * Declared as DriftVisualiser rather than DataVisualiser so that updateDirection can be
	 * called. That call comes after setSectionDescription, so the visualiser already holds its
	 * description when the call runs.
	 */
	public SectionDescription getDriftsDescription() {
		if (mDriftsDescription == null) {
			DriftVisualiser dataVisualiser = new DriftVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
					"Current Drift",
                    this.getResources().getDrawable(R.drawable.drifts),
                    this.getResources().getDrawable(R.drawable.drifts_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service displays the path that a floating object at sea would follow as it drifts under the action of sea currents. The data used to calculate the path is derived from the CALYPSO HF radar system.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>");
			dataVisualiser.setSectionDescription(sectionDescription);
			dataVisualiser.updateDirection();
			mDriftsDescription = sectionDescription;
		}
		return mDriftsDescription;
	}

	/**
	 * Declared as WavesVisualiser so that updateWaveDataType can be called after
	 * setSectionDescription, in the same order as the drift section.
	 */
	public SectionDescription getWavesDescription() {
		if (mWavesDescription == null) {
			WavesVisualiser dataVisualiser = new WavesVisualiser(this);
			dataVisualiser.setDelegate(this);
			dataVisualiser.setMap(getMapView());
			SectionDescription sectionDescription = new SectionDescription(
					"Waves",
                    this.getResources().getDrawable(R.drawable.waves),
                    this.getResources().getDrawable(R.drawable.waves_alt),
                    TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS,
                    dataVisualiser,
					"<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
							"<style>\n" +
							"body {\n" +
							"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
							"    padding: 10px 20px;\n" +
							"}\n" +
							"</style>\n" +
							"</head>\n" +
							"<body>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
							"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
							"</div>\n" +
							"\t<p>This service provides forecasts for four wave parameters: peak period, mean period, significant wave height and direction. Data is derived from the SWAN wave model for the Maltese Islands. The forecasts are displayed in 3-hourly steps.</p>\n" +
							"\t\n" +
							"\t<div style=\"width: 100%;\">\n" +
							"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
							"</div>\n" +
							"<b>Project concept &amp; coordination</b></br>\n" +
							"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
							"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
							"</br>\n" +
							"<b>Tel:</b> +000 00000000</br>\n" +
							"<b>Email:</b> contact@oceanography.example\n" +
							"</br>\n" +
							"</body>");
			dataVisualiser.setSectionDescription(sectionDescription);
			dataVisualiser.updateWaveDataType();
			mWavesDescription = sectionDescription;
		}
		return mWavesDescription;
	}

	/**
	 * Returns a new list on each call, holding the same cached sections in a fixed order. That
	 * order is the index contract: the side menu gets its rows from this list, and
	 * switchToVisualiserAtIndex looks up the chosen index in a fresh copy, so 0 is currents and 7
	 * is waves. A call builds any section not yet cached, which needs the map fragment.
	 */
	public ArrayList<SectionDescription> getSectionDescriptionList() {
		ArrayList<SectionDescription> list = new ArrayList<>();
		list.add(getCurrentsDescription());
		list.add(getAirTemperatureDescription());
		list.add(getPrecipitationDescription());
		list.add(getAtmosphericPressureDescription());
		list.add(getWindsDescription());
		list.add(getSeaSurfaceTemperatureDescription());
		list.add(getDriftsDescription());
		list.add(getWavesDescription());
		return list;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		// TRIM_MEMORY_RUNNING_LOW and every larger level rebuild the sections, which exist only
		// when Play services do. TRIM_MEMORY_RUNNING_MODERATE is below the threshold and is ignored.
		if (level >= TRIM_MEMORY_RUNNING_LOW && googlePlayServicesExist) {
			resetSectionDescriptions();
		}
	}

	/**
	 * Empties the side menu first so it holds none of the old sections, then drops all eight
	 * caches. It refills the menu, which rebuilds every section with new visualisers through the
	 * getters. System.gc only requests a collection.
	 */
	private void resetSectionDescriptions() {
		getSideMenuFragment().setItems(new ArrayList<MenuViewable>());
		mCurrentsDescription = null;
		mAirTemperatureDescription = null;
		mPrecipitationDescription = null;
		mAtmosphericPressureDescription = null;
		mWindsDescription = null;
		mSeaSurfaceTemperatureDescription = null;
		mDriftsDescription = null;
		mWavesDescription = null;
		getSideMenuFragment().setItems(getSectionDescriptionListAsMenuViewable());
		System.gc();
	}

	/**
	 * Copies into a list of the menu interface type, because an ArrayList of SectionDescription is
	 * not an ArrayList of MenuViewable under Java generics, even though each element is one.
	 */
	public ArrayList<MenuViewable> getSectionDescriptionListAsMenuViewable() {
		ArrayList<MenuViewable> list = new ArrayList<>();
		ArrayList<SectionDescription> sectionDescriptionList = getSectionDescriptionList();
		for (SectionDescription section : sectionDescriptionList) {
			list.add(section);
		}
		return list;
	}


	/*
	Initial view state
	 */

	ImageButton myLocationButton;
	ImageButton showSideMenuButton;
	ImageButton infoButton;

	/**
	 * Steps run in a fixed order: tracker, Play services check, layout, views and listeners, then
	 * fragments, and last the map request. Fragments must be found before setItems, because
	 * building sections calls getMapView on the map fragment. The asynchronous map callback then
	 * selects the first section.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();

		// region Google Play Services
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		// A non-success status leaves the screen without a layout. getErrorDialog can return null
		// for statuses it cannot resolve, hence the null check.
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are not available
			int requestCode = 10 ;
			googlePlayServicesExist = false;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
			if (dialog != null) {
				dialog.show();
			}
		} else { // Google Play Services are available
			googlePlayServicesExist = true;
		}
		//endregion

		if (googlePlayServicesExist) {
			setContentView(R.layout.activity_main);
			// Views
			setSideMenuView(findViewById(R.id.sideMenuFragment));
			setContainerView(findViewById(R.id.containerView));

			userTextView = (TextView)findViewById(R.id.userTextView);
			setColorMapView(findViewById(R.id.colorMapFragment));
			myLocationButton = (ImageButton)findViewById(R.id.myLocationButton);
			showSideMenuButton = (ImageButton)findViewById(R.id.showSideMenuButton);
			infoButton = (ImageButton)findViewById(R.id.infoButton);

			myLocationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myLocationButtonTapped(v);
				}
			});
			showSideMenuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSideMenuButtonTapped();
				}
			});
			infoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					infoButtonTapped(v);
				}
			});

			// Read before setSideBarVisibile(false) so the first collapse uses it; that call also
			// needs the side menu and container views set just above.
			animationDuration = getResources().getInteger(R.integer.animation_duration);
			setSideBarVisibile(false);

			// Fragments
			setMapFragment((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
			setColorMapFragment((ColorMapFragment) getSupportFragmentManager().findFragmentById(R.id.colorMapFragment));
			setTopMenuFragment((TopMenuFragment) getSupportFragmentManager().findFragmentById(R.id.topMenuFragment));
			// The side menu fragment is looked up through the framework fragment manager and the
			// other three through the support manager, so each lookup must use the manager its
			// fragment belongs to.
			setSideMenuFragment((SideMenuFragment) getFragmentManager().findFragmentById(R.id.sideMenuFragment));
			// Fills the side menu and so builds all eight sections; the map fragment set above
			// must already be in place.
			getSideMenuFragment().setItems(getSectionDescriptionListAsMenuViewable());

		}

		if (googlePlayServicesExist) {
			// Registers this activity for onMapReady, which moves the camera and opens the first
			// section.
			getMapFragment().getMapAsync(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends one screen view hit on every resume, not only on the first start.
		mTracker.setScreenName("MainApplicationView");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	private void showSideMenuButtonTapped() {
		setSideBarVisibile(true);
	}

	/**
	 * Hands the tap and the tapped view to the active visualiser; with no active visualiser the
	 * tap does nothing.
	 */
	private void infoButtonTapped(View sender) {
		if (getActiveVisualiser() != null) {
			getActiveVisualiser().moreButtonTappedInContext(sender, this);
		}
	}

	private void myLocationButtonTapped(View sender) {
		getCurrentLocation();
	}

	/**
	 * Only the location request is handled. An empty grantResults array, which the platform gives
	 * when the request is interrupted, is treated like a denial, and a denial leaves the location
	 * layer off.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case LOCATION_REQUEST:
				if (grantResults.length>0
						&& grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					getCurrentLocationInternal();
				}

				break;
		}
	}

	/**
	 * On API 23 and later, it asks for permission only when neither fine nor coarse location is
	 * granted. Below 23 the condition is false, so it turns the location layer on at once.
	 */
	private void getCurrentLocation() {
		if (Build.VERSION.SDK_INT>=23
				&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				!=PackageManager.PERMISSION_GRANTED
				&& checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				!=PackageManager.PERMISSION_GRANTED) {
			requestPermissions(LOCATION_PERMS, LOCATION_REQUEST);
		} else {
			getCurrentLocationInternal();
		}
	}

	/**
	 * Turns on the map's own location layer; onMapReady hides the built-in button, so
	 * myLocationButton is the way to reach it.
	 */
	@SuppressLint("NewApi")
	private void getCurrentLocationInternal() {
		GoogleMap map = getMapView();
		map.setMyLocationEnabled(true);
	}




    /*
    Map

     */

	@Override
	public void onMapReady(GoogleMap map) {
		// Fixed start view: this centre at zoom 8 with no tilt or bearing, applied with
		// moveCamera, so there is no animation.
		LatLng mapCenter = new LatLng(36.35, 14.475);

		CameraPosition cameraPosition = new CameraPosition(mapCenter, 8f, 0, 0);
		map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		// The built-in location button and the map toolbar are off; location is reached through
		// myLocationButton instead.
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setMapToolbarEnabled(false);
		// Opens index 0 of getSectionDescriptionList; the stopPlaying call inside needs the top
		// menu fragment, which onCreate set earlier.
		switchToVisualiserAtIndex(0);
	}


    /*
    Side Bar
     */

	@Override
	public void sideMenuFragmentDidRequestHideSideMenu(SideMenuFragment sideMenuFragment) {
		setSideBarVisibile(false);
	}

	@Override
	public void sideMenuFragmentDidSelectItem(SideMenuFragment sideMenuFragment, MenuViewable menuViewable, Integer index) {
		// The side menu reports its row index, which matches getSectionDescriptionList because its
		// rows came from that list in the same order.
		switchToVisualiserAtIndex(index);
	}

	/**
	 * The index must lie between 0 and 7, or get throws IndexOutOfBoundsException. Playback stops
	 * first, so a step still pending finds the flag off and does nothing. The drift notice is
	 * shown every time that section is chosen, not only the first time.
	 */
	public void switchToVisualiserAtIndex(Integer index) {
		setSideBarVisibile(false);
		stopPlaying();

		// The row highlight is set here as well, so a selection made from onMapReady also marks
		// row 0.
		getSideMenuFragment().selectRowAtIndex(index);
		SectionDescription selectedSectionDescription  = getSectionDescriptionList().get(index);
		DataVisualiser dataVisualiser = selectedSectionDescription.dataVisualiser;

		if (dataVisualiser instanceof DriftVisualiser) {
			new MaterialDialog.Builder(this)
					.title("Current Drift")
					.content("This service displays the path that a floating object at sea would follow as it drifts under the action of sea currents and does NOT include the effect of wind. It is good for bodies drifting submerged near the sea surface but not for anything that feels wind drag. The data used to calculate the path is derived from the CALYPSO HF radar system.")
					.positiveText("OK")
					.show();
		}
		/*
		 * Attaches the selected data visualiser to the map and then loads its data
		 * into the map and into the other parts of the view.
		 */

		if (dataVisualiser != null) {
			GoogleMap mapView = getMapView();
			attachDataVisualiser(dataVisualiser, mapView);
			// Reload must follow attach, because reloadVisualiserData only acts when its argument
			// is already the active visualiser.
			reloadVisualiserData(dataVisualiser);
		}
	}


	/**
	 * Refreshes the controls around the map from the visualiser: the top menu, the colour map
	 * visibility and options, the info button and the user text. Calls for any visualiser other
	 * than the active one are ignored, so a background visualiser cannot overwrite the view.
	 */
	public void reloadVisualiserData(DataVisualiser dataVisualiser) {
		if (dataVisualiser == getActiveVisualiser()) {

			if (getTopMenuFragment() != null) {

				getTopMenuFragment().setReloadData();
			}
			Boolean infoButtonVisibility = dataVisualiser.getShowsMoreButton();
			// A hidden colour map uses GONE rather than INVISIBLE, so it also gives up its layout
			// space.
			int colorMapVisibility = dataVisualiser.getColorMapOptions().getHidden() ? View.GONE : View.VISIBLE;
			getColorMapView().setVisibility(colorMapVisibility);
			getColorMapFragment().setColorMapOptions(dataVisualiser.getColorMapOptions());

			infoButton.setVisibility(infoButtonVisibility ? View.VISIBLE : View.GONE);
			// The drawable is fetched only when the button is shown.
			if (infoButtonVisibility) {
				infoButton.setImageDrawable(dataVisualiser.drawableForShowsMoreButton());
			}
			userTextView.setText(dataVisualiser.getUserText());
		}
	}

	/**
	 * Routes map clicks, marker clicks and info window content to the visualiser, which must
	 * implement all three map interfaces; passing null unhooks all three.
	 */
	public void setMapDelegate(DataVisualiser dataVisualiser) {
		GoogleMap map = getMapView();
		map.setOnMapClickListener(dataVisualiser);
		map.setOnMarkerClickListener(dataVisualiser);
		map.setInfoWindowAdapter(dataVisualiser);
	}

	public void removeDataVisualisers(GoogleMap mapView) {
		// Detaches the current data visualiser from the map and clears the map
		setMapDelegate(null);
		// clear removes every marker, shape and overlay from the map, whichever visualiser added
		// it.
		mapView.clear();
	}

	/*
	Activity necessary to add a data visualisation:
	 1) Set the mapDelegate to the DataVisualiser
	 2) Make the DataVisualiser the active visualiser
	 3) Call the updateData method
	 */
	public void attachDataVisualiser(DataVisualiser dataVisualiser, GoogleMap mapView) {
		removeDataVisualisers(mapView);
		setMapDelegate(dataVisualiser);
		// Active is set before updateData, because overlays reported through
		// dataVisualiserWillShowNewMapOverlay are accepted only from the active visualiser.
		setActiveVisualiser(dataVisualiser);
		dataVisualiser.updateData(mapView);
		if (getTopMenuFragment() != null) {
			// The top menu fragment may be null here, so the data source is set only when the
			// fragment exists.
			getTopMenuFragment().setDataSource(dataVisualiser);
		}
	}

	/**
	 * Only clears the flag; a step already posted still runs but does nothing, because it checks
	 * the flag when it runs.
	 */
	public void stopPlaying () {
		setCurrentlyPlaying(false);
	}

	/**
	 * The target width is the side_menu_width dimension rounded to whole pixels, for example 240.6
	 * becomes 241, or 0 to hide. The animation is built for the side menu view but started on the
	 * container view.
	 */
	public void setSideBarVisibile(Boolean visibile) {
		Integer sideBarConstant = Math.round( getResources().getDimension(R.dimen.side_menu_width) );

		ResizeWidthAnimation anim = new ResizeWidthAnimation(
				getSideMenuView(),
				visibile ? sideBarConstant : 0
		);
		anim.setDuration(animationDuration);
		getContainerView().startAnimation(anim);
	}

	public View getColorMapView() {
		return mColorMapView;
	}

	public void setColorMapView(View mColorMapView) {
		this.mColorMapView = mColorMapView;
	}

	public ColorMapFragment getColorMapFragment() {
		return mColorMapFragment;
	}

	public void setColorMapFragment(ColorMapFragment mColorMapFragment) {
		this.mColorMapFragment = mColorMapFragment;
	}

    /*
    Used by Android Boilerplate
    */

	@SuppressWarnings("ALL")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
			case R.id.action_settings:
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void onFragmentInteraction(Uri uri){
	}

	public DataVisualiser getActiveVisualiser() {
		return mActiveVisualiser;
	}

	public void setActiveVisualiser(DataVisualiser activeVisualiser) {
		mActiveVisualiser = activeVisualiser;
	}

	/**
	 * Goes through the map fragment on every call; with no fragment set, this throws
	 * NullPointerException.
	 */
	public GoogleMap getMapView() {
		return getMapFragment().getMap();
	}

	public View getContainerView() {
		return mContainerView;
	}

	public void setContainerView(View mContainerView) {
		this.mContainerView = mContainerView;
	}

	public View getSideMenuView() {
		return mSideMenuView;
	}

	public void setSideMenuView(View mSideMenuView) {
		this.mSideMenuView = mSideMenuView;
	}

	public SupportMapFragment getMapFragment() {
		return mMapFragment;
	}

	public void setMapFragment(SupportMapFragment mMapFragment) {
		this.mMapFragment = mMapFragment;
	}

	public SideMenuFragment getSideMenuFragment() {
		return mSideMenuFragment;
	}

	public void setSideMenuFragment(SideMenuFragment mSideMenuFragment) {
		this.mSideMenuFragment = mSideMenuFragment;
	}

	public TopMenuFragment getTopMenuFragment() {
		return mTopMenuFragment;
	}

	public void setTopMenuFragment(TopMenuFragment mTopMenuFragment) {
		this.mTopMenuFragment = mTopMenuFragment;
	}

    /*
    TopMenuFragment.OnFragmentInteractionListener
     */

	@Override
	public void topMenuFragmentDidChooseDate(TopMenuFragment topMenuFragment, KPTDate date) {
		// Playback stops before the redraw, so a pending step finds the flag off and does not
		// advance past the chosen date.
		if (getActiveVisualiser() != null) {
			getActiveVisualiser().setDate(date);
			stopPlaying();
			getActiveVisualiser().updateData(getMapView());
		}
	}

	@Override
	public void topMenuFragmentDidChooseRewind(TopMenuFragment topMenuFragment) {
		if (getActiveVisualiser() != null) {
			getActiveVisualiser().rewind(getMapView());
		}
	}

	@Override
	public void topMenuFragmentDidChooseFastForward(TopMenuFragment topMenuFragment) {
		if (getActiveVisualiser() != null) {
			getActiveVisualiser().fastForward(getMapView());
		}
	}

	@Override
	public void topMenuFragmentDidChoosePlay(TopMenuFragment topMenuFragment) {
		// Toggles playback. Pausing clears the flag and asks the top menu to reload; the step
		// already posted then does nothing.
		if (!getCurrentlyPlaying()) {
			startPlaying();
		} else {
			setCurrentlyPlaying(false);
			getTopMenuFragment().setReloadData();
		}
	}

	@Override
	public void topMenuFragmentWillStartRowAnimation(TopMenuFragment topMenuFragment) {
		// Clears the map while the top menu row animates; the matching end callback asks the
		// active visualiser to draw again.
		getMapView().clear();
	}

	@Override
	public void topMenuFragmentWillEndRowAnimation(TopMenuFragment topMenuFragment) {

		if (getActiveVisualiser() != null) {
			getActiveVisualiser().updateData(getMapView());
		}
	}

	@Override
	public Boolean dataVisualiserWillShowNewMapOverlay(DataVisualiser dataVisualiser, GoogleMap mapView) {
		// Returning true lets the active visualiser add its overlay onto a freshly cleared map,
		// and false tells any other visualiser not to draw. While playing, each accepted overlay
		// schedules the next step. Apart from startPlaying, this is the only call to
		// scheduleProgressAnimation, so it keeps playback going at one step per second.
		if (dataVisualiser == getActiveVisualiser()) {
			mapView.clear();
			if (getCurrentlyPlaying()) {
				scheduleProgressAnimation();
			}
			return true;
		}
		return false;
	}

	@Override
	public void dataVisualiserDidChangeData(DataVisualiser dataVisualiser) {
		reloadVisualiserData(dataVisualiser);
	}

	@Override
	public void dataVisualiserDidTapOnMap(DataVisualiser dataVisualiser) {
		setSideBarVisibile(false);
	}

	@Override
	public void dataVisualiserDidTryToAccessDateOutsideRange(DataVisualiser dataVisualiser) {
		// Ends playback when stepping tries to leave the available dates, so the next accepted
		// overlay schedules no further step.
		stopPlaying();
	}

	/**
	 * Boxed flag that every pending step reads and that setCurrentlyPlaying mirrors to the top
	 * menu.
	 */
	private Boolean mCurrentlyPlaying = false;
	/**
	 * Only startPlaying removes the pending steps of this handler.
	 */
	private final Handler progressHandler = new Handler();

	public Boolean getCurrentlyPlaying() {
		return mCurrentlyPlaying;
	}

	/**
	 * Each call posts a single step on the activity's handler, on the main looper. Nothing repeats
	 * unless the next overlay calls this again.
	 */
	public void scheduleProgressAnimation() {
		// One second between the accepted overlay and the next date step.
		int delayMillis = 1000;
		progressHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag is checked when the step runs, not when it is posted, so a pause within
				// that second cancels the step without removing the message.
				if (getCurrentlyPlaying()) {
					getActiveVisualiser().progressDateAndUpdate(getMapView());
				}
			}
		}, delayMillis);
	}

	/**
	 * The flag is set before scheduling, so the first step, one second later, finds it on.
	 */
	public void startPlaying() {
		setCurrentlyPlaying(true);
		// A step still pending from before a quick pause would start a second chain.
		progressHandler.removeCallbacksAndMessages(null);
		scheduleProgressAnimation();
	}

	/**
	 * Also updates the top menu, so the top menu fragment must be set. onMapReady and the top menu
	 * callbacks both run after onCreate has set it.
	 */
	public void setCurrentlyPlaying(Boolean mCurrentlyPlaying) {
		this.mCurrentlyPlaying = mCurrentlyPlaying;
		getTopMenuFragment().setCurrentlyPlaying(mCurrentlyPlaying);
	}
}
