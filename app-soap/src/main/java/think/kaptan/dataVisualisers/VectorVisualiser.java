/*
 * Base for map layers whose points carry a direction and a magnitude per hour. It holds the
 * current KPTVectorData, uses its date range for the cache check, and redraws every vector for the
 * selected date once data arrives. Drawing happens only if a delegate exists and accepts the new
 * overlay. A map tap pins the nearest vector within DISTANCE_TO_SHOW_POPUP and builds info text
 * from every vector that shares its coordinates.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.MethodExtensions;
import think.kaptan.R;

public class VectorVisualiser extends DataVisualiser {
	private KPTVectorData vectorData = new KPTVectorData();
	
	public KPTVectorData getVectorData() {
		return vectorData;
	}

	public void setVectorData(KPTVectorData vectorData) {
		this.vectorData = vectorData;
	}

	public VectorVisualiser(Context context) {
		super(context);
		// Vector data is stepped hourly, and the caching decision is left to
		// shouldLoadFromCacheForDate below.
		this.setHourFrequency(1);
    	cachingType = CachingType.ASK_VISUALISER;
	}

	@Override
	protected Boolean shouldLoadFromCacheForDate(KPTDate date) {
		// Cached when the date lies in the held data's range, both ends included.
		return (date.isAfterOrEqual(this.getVectorData().startDate()) && date.isBeforeOrEqual(this.getVectorData().endDate()));
	}
	
	protected void drawVectors(GoogleMap mapView, ColorScheme colorScheme, DrawType drawType)
	{
		this.drawVectors(this.getVectorData().filterVectorsTypedForDate(this.getDate()), mapView, colorScheme, drawType);
	}
	
	protected void drawVectors(ArrayList<KPTVector> vectors, GoogleMap mapView, ColorScheme colorScheme, DrawType drawingType) {
		// Without a delegate, or if it declines the overlay, the map is left untouched.
		if (this.getDelegate() == null || !this.getDelegate().dataVisualiserWillShowNewMapOverlay(this, mapView))
		{
			return;
		}
		// Clearing removes everything on the map, including tap markers, before the vectors are
		// redrawn.
		mapView.clear();
		for (KPTVector vector : vectors) {
			this.drawVector(vector, mapView, colorScheme, drawingType);
		}
	}

	@Override
	protected void processClosestToCoordinate(LatLng latLng) {
		KPTVector closestVector = MethodExtensions.getClosestToCoordinate(this.getVectorData().filterVectorsTypedForDate(this.getDate()), latLng);
		if (closestVector != null) {
			Location tappedLocation = new Location("Tapped Location");
			tappedLocation.setLatitude(latLng.latitude);
        	tappedLocation.setLongitude(latLng.longitude);
			// A tap more than DISTANCE_TO_SHOW_POPUP metres from the nearest vector adds no
			// marker.
			if (closestVector.getLocation().distanceTo(tappedLocation) > KPTConfig.DISTANCE_TO_SHOW_POPUP) {
				return;
			}
			
			BitmapDescriptor pin = BitmapDescriptorFactory.fromResource(R.drawable.pin);

			Marker newMarker = this.getMap().addMarker(new MarkerOptions().position(closestVector.getLatLng()).icon(pin).
	        	title(this.getFormattedLocationInDegree(closestVector.getLatLng().latitude, closestVector.getLatLng().longitude)));
			this.getMarkersMap().put(newMarker, this.mapInfoCellDataForVector(closestVector));
			newMarker.showInfoWindow();
			this.getMarkers().add(newMarker);
		}
	}

	protected ArrayList<MapInfoCellData> defaultMapInfoCellDataForVector(KPTVector vector) {
		return this.defaultMapInfoCellDataForVector(vector, "", true);
	}
	
	String angleSuffix = "°";
	String magnitudeSuffix = " (Magnitude)";
	
	private ArrayList<MapInfoCellData> defaultSingleMapInfoCellDataForVector(KPTVector vector, String suffix, Boolean showImage, Boolean showDate, Boolean dimmed) {
		// The row's time comes from the vector's offset in the data, aligned to the current hour
		// step and minute.
		KPTDate date = this.getVectorData().dateForTimeDelta(vector.timeDelta()).dateForHourFrequency(this.getHourFrequency(), this.getMinute());
		String dateString = "";
		if (showDate) dateString = date.getDayOfTheWeek() + " " + date.getTimeString(false) + " - ";
		// The angle is rounded to whole degrees and the magnitude to two decimals. For example,
		// 45.6 and 1.234 give "46°, 1.23 (Magnitude)".
		MapInfoCellData cellData = new MapInfoCellData(showImage ? this.getImageForInfoWindow() : null, 
				dateString + 
				new DecimalFormat("0").format(vector.getAngleInDegrees()) + this.angleSuffix + 
				", " + 
				new DecimalFormat("0.00").format(vector.getMagnitude()) + this.magnitudeSuffix, 
				dimmed);
		ArrayList<MapInfoCellData> array = new ArrayList<MapInfoCellData>();
		array.add(cellData);
		return array;
	}
	
	protected ArrayList<MapInfoCellData> defaultMapInfoCellDataForVector(KPTVector vector, String suffix, Boolean showPastData) {
		ArrayList<KPTVector> remainingVectors = MethodExtensions.filterWithSameCoordinates(this.getVectorData().getVectorsTyped(), vector, false);
		ArrayList<MapInfoCellData> result = new ArrayList<MapInfoCellData>();
		
		// Only exactly one entry turns history off. An empty list leaves showPastData as passed,
		// and if it is true the loop yields no cells.
		if (remainingVectors.size() == 1) showPastData = false;
		
		if (showPastData) {
			for (KPTVector vectorI : remainingVectors) {
				// Listed entries show their date without an image, and those other than the tapped
				// vector are dimmed.
				result.addAll(this.defaultSingleMapInfoCellDataForVector(vectorI, suffix, false, true, !vectorI.equals(vector)));
			}
		} else {
			result = this.defaultSingleMapInfoCellDataForVector(vector, suffix, true, showPastData && remainingVectors.size() > 0, false);
		}
		
		return result;
	}

	public ArrayList<MapInfoCellData> mapInfoCellDataForVector(KPTVector vector) {
		return this.defaultMapInfoCellDataForVector(vector);
	}

	@Override
	protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
		// Once data for the date arrives, every vector for the selected date is drawn with arrows
		// in the alternative colour scheme.
		this.drawVectors(mapView, ColorScheme.ALTERNATIVE, DrawType.WITH_ARROWS);
	}
}
