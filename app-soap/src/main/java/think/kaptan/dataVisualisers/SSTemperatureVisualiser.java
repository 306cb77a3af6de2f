/*
 * Shows sea surface temperature on the map in one of two modes, observed (NOW) or forecast, picked
 * by comparing the selected date against the day the visualiser was created. Each setDate call
 * re-picks the mode, and setSSTType rewires the hour step, overlay image URL parts, user text and
 * minute for that mode. getDataForDate calls the matching SOAP service asynchronously. The reply
 * is stored only if it is still for the last retrieved day, and the completion handler then sets a
 * seasonal colour range and draws the overlay.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.ScalarData;

import java.util.ArrayList;

import think.kaptan.KPTConfig;
import think.kaptan.KPTDate;
import think.kaptan.TopMenuFragment;

public class SSTemperatureVisualiser extends ScalarVisualiser {

	enum SSTType {
		NOW,
		FORECAST;
	}

    /**
     * Reference day at hour 12: dates whose midnight falls after this switch to forecast mode.
     */
    KPTDate initialDate = new KPTDate();
	SSTType mSSTType = SSTType.NOW;

	public SSTemperatureVisualiser(Context context) {
		super(context);
		
		this.setHourFrequency(24);
		cachingType = CachingType.ASK_VISUALISER;
		
		this.setOverlayImageURLPrefix(KPTConfig.SEA_SURFACE_PREFIX);
		this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITHOUT_HOUR);
		this.setDateToOverlayAvailablity(1);
		
		this.getColorMapOptions().setHidden(true);
		this.getColorMapOptions().loadColorArray(KPTConfig.JET_MAP_COLORS);
		this.getColorMapOptions().setUnit("°C");

		// Goes through the overridden setDate so the mode is picked at once; initialDate still
		// holds its field default here and is only fixed on the next line.
		this.setDate(this.getDate().dateByAddingDays(0));
		// Example: created on the 10th, so initialDate is the 10th at 12:00. Midnight of the 10th
		// is not after it (NOW), while midnight of the 11th is (FORECAST).
		this.initialDate = this.getDate().dateByChangingHour(12);
	}

	@Override
	protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
		this.updateColorMapForDate(date);
		this.drawOverlayForDate(date, mapView);
	}

	/**
	 * Fixes the colour bar range in °C by month and shows the bar, then tells listeners the data
	 * changed.
	 */
	protected void updateColorMapForDate(KPTDate date) {
		this.getColorMapOptions().setHidden(false);
		int month = date.getMonth();
		// Months 3 to 11 fall into three bands of three months each. Month 12 and any value of 2
		// or less use the winter range.
		if (month != 12 && month > 2) {
			if (month <= 5) {
				this.getColorMapOptions().setFromValue(13.0);
				this.getColorMapOptions().setToValue(24.0);
			} else if (month <= 8) {
				this.getColorMapOptions().setFromValue(18.0);
				this.getColorMapOptions().setToValue(32.0);
			} else if (month <= 11) {
				this.getColorMapOptions().setFromValue(16.0);
				this.getColorMapOptions().setToValue(27.0);
			}
		} else {
			// winter range
			this.getColorMapOptions().setFromValue(13.0);
			this.getColorMapOptions().setToValue(22.0);
		}
		this.dataUpdated();
	}

    /**
     * Switches to forecast mode for dates after the initial date, otherwise to nowcast mode.
     * @param date
     */
    @Override
    public void setDate(KPTDate date) {
        super.setDate(date);

        SSTemperatureVisualiser.SSTType type = SSTType.NOW;
        if (date.dateByChangingHour(0).isAfter(this.initialDate)) {
            type = SSTType.FORECAST;
        }
        this.setSSTType(type);
    }

	
	public SSTType getSSTType() {
		return mSSTType;
	}

	public void setSSTType(SSTType mSSTType) {
		// Drops data fetched in the other mode, because the cache check in ScalarVisualiser goes
		// only by the data's date range and not by mode.
		if (this.mSSTType != mSSTType) {
			this.setScalarData(new KPTScalarData());
		}
		this.mSSTType = mSSTType;
		
		switch (mSSTType) {
		case FORECAST:
			if (this.getSectionDescription() != null) this.getSectionDescription().setExpandedViewMode(TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS);
			this.setHourFrequency(3);
			this.setOverlayImageURLPrefix(KPTConfig.SEA_SURFACE_FORECAST_PREFIX);
			this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);
			this.setOverlayImageURLSuffix("30");
			this.setUserText(KPTConfig.SEA_SURFACE_FORECASTED_TEXT);
			// Forecast frames sit at half past the hour, to match the "30" URL suffix.
			this.setMinute(30);
			break;
		case NOW:
			if (this.getSectionDescription() != null) this.getSectionDescription().setExpandedViewMode(TopMenuFragment.ViewMode.WITH_DATE_CONTROLS);
			this.setHourFrequency(24);
			this.setOverlayImageURLPrefix(KPTConfig.SEA_SURFACE_PREFIX);
			this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITHOUT_HOUR);
			this.setOverlayImageURLSuffix("");
			this.setUserText(KPTConfig.SEA_SURFACE_OBSERVED_TEXT);
			this.setMinute(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected ArrayList<MapInfoCellData> mapInfoCellDataForScalar(KPTScalar scalar) {
		return this.defaultMapInfoCellDataForScalar(scalar, "°C", true);
	}
	
	@Override
	protected void getDataForDate(final KPTDate date, GoogleMap mapView,
			final Runnable completionHandler) {
		IServiceEvents events = new IServiceEvents() {
			
			@Override
			public void Starting() {
			}
			
			@Override
			public void Completed(OperationResult result) {
				KPTScalarData res = new KPTScalarData((ScalarData) result.Result);
				// A late reply for a day the user has already left is discarded, but the
				// completion handler still runs.
				if (date.isSameDayAs(SSTemperatureVisualiser.this.getLastRetrievedDate())) {
					SSTemperatureVisualiser.this.setScalarData(res);
				}
				completionHandler.run();
			}
		};
		
		final GetCalypsoDataPortBinding calypsoPort = new GetCalypsoDataPortBinding(events);
        // Only year, month and day are sent. The hour is not part of the request in either mode.
        if (this.getSSTType() == SSTType.NOW) {
            calypsoPort.getSSTNowcastAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
        } else {
            calypsoPort.getSSTForecastAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
        }
	}

}
