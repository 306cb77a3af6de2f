/*
 * Base for map layers whose points carry one scalar value per time step. It holds the current
 * KPTScalarData, answers the cache check from that data's date range, and turns a map tap into a
 * pinned marker. The marker's info window text is built from every value recorded at the tapped
 * point's coordinates. Subclasses replace the data with setScalarData and can override
 * mapInfoCellDataForScalar to change units or layout.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.MethodExtensions;
import think.kaptan.R;

public class ScalarVisualiser extends DataVisualiser {

	private KPTScalarData scalarData = new KPTScalarData();

	public ScalarVisualiser(Context context) {
		super(context);
	}
	

	@Override
	protected void processClosestToCoordinate(LatLng latLng) {
		// Only points for the currently selected date are searched for the nearest one.
		KPTScalar closestScalar = MethodExtensions.getClosestToCoordinate(this.getScalarData().filterScalarTypedForDate(this.getDate()), latLng);
		if (closestScalar != null) {
			Location tappedLocation = new Location("Tapped Location");
			tappedLocation.setLatitude(latLng.latitude);
        	tappedLocation.setLongitude(latLng.longitude);
			// distanceTo gives metres, so taps farther than DISTANCE_TO_SHOW_POPUP from the
			// nearest point add no marker.
			if (closestScalar.getLocation().distanceTo(tappedLocation) > KPTConfig.DISTANCE_TO_SHOW_POPUP) {
				return;
			}
			BitmapDescriptor pin = BitmapDescriptorFactory.fromResource(R.drawable.pin);

			Marker newMarker = this.getMap().addMarker(new MarkerOptions().position(closestScalar.getLatLng()).icon(pin).
	        	title(this.getFormattedLocationInDegree(closestScalar.getLatLng().latitude, closestScalar.getLatLng().longitude)));
			// The markers map keeps the info cells keyed by marker so the info window can find
			// them when shown.
			this.getMarkersMap().put(newMarker, this.mapInfoCellDataForScalar(closestScalar));
			newMarker.showInfoWindow();
			this.getMarkers().add(newMarker);
		}
	}
	
	protected ArrayList<MapInfoCellData> defaultMapInfoCellDataForScalar(KPTScalar scalar) {
		return this.defaultMapInfoCellDataForScalar(scalar, "", true);
	}
	
	private ArrayList<MapInfoCellData> defaultSingleMapInfoCellDataForScalar(KPTScalar scalar, String suffix, Boolean showImage, Boolean showDate, Boolean dimmed) {
		// The row's time is rebuilt from the scalar's offset within the data, aligned to the
		// current hour step and minute.
		KPTDate date = this.getScalarData().dateForTimeDelta(scalar.timeDelta()).dateForHourFrequency(this.getHourFrequency(), this.getMinute());
		String dateString = "";
		if (showDate) dateString = date.getDayOfTheWeek() + " " + date.getTimeString(false) + " - ";
		MapInfoCellData cellData = new MapInfoCellData(showImage ? this.getImageForInfoWindow() : null, dateString + scalar.getScalar().scalarValue + suffix, dimmed);
		ArrayList<MapInfoCellData> array = new ArrayList<MapInfoCellData>();
		array.add(cellData);
		return array;
	}

	/**
	 * Returns a single cell for this scalar, or one cell per entry sharing its coordinates when
	 * past data is wanted and more than one exists.
	 */
	protected ArrayList<MapInfoCellData> defaultMapInfoCellDataForScalar(KPTScalar scalar, String suffix, Boolean showPastData) {
		ArrayList<KPTScalar> remainingScalars = MethodExtensions.filterWithSameCoordinates(this.getScalarData().getScalarsTyped(), scalar, false);
		ArrayList<MapInfoCellData> result = new ArrayList<MapInfoCellData>();
		
		// With one entry or none there is no history to list, so the single-cell form is used.
		if (remainingScalars.size() <= 1) showPastData = false;
		
		if (showPastData) {
			for (KPTScalar scalarI : remainingScalars) {
				// Every entry shows its date without an image, and all but the tapped scalar are
				// dimmed.
				result.addAll(this.defaultSingleMapInfoCellDataForScalar(scalarI, suffix, false, true, !scalarI.equals(scalar)));
			}
		} else {
			// showPastData is always false in this branch, so the date is never shown here.
			result = this.defaultSingleMapInfoCellDataForScalar(scalar, suffix, true, showPastData && remainingScalars.size() > 0, false);
		}
		
		return result;
	}

	protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(KPTScalar scalar) {
		return this.defaultMapInfoCellDataForScalar(scalar);
	}
	
	@Override
	protected Boolean shouldLoadFromCacheForDate(KPTDate date) {
		// Both ends are inclusive: a date equal to the data's start or end date counts as cached.
		return (date.isAfterOrEqual(this.getScalarData().startDate()) && date.isBeforeOrEqual(this.getScalarData().endDate()));
	}

	public KPTScalarData getScalarData() {
		return scalarData;
	}

	public void setScalarData(KPTScalarData scalarData) {
		this.scalarData = scalarData;
	}
	
}
