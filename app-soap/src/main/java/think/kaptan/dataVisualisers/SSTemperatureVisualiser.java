package think.kaptan.dataVisualisers;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.IServiceEvents;
import com.teltenor.kaptanSoap.OperationResult;
import com.teltenor.kaptanSoap.ScalarData;

import java.util.ArrayList;

import think.kaptan.KPTDate;
import think.kaptan.TopMenuFragment;

/**
 * Shows sea surface temperature as scalar data, switching between a daily observed (NOW) product
 * and a 3-hourly forecast product depending on the selected date.
 */
public class SSTemperatureVisualiser extends ScalarVisualiser {

	enum SSTType {
		NOW,
		FORECAST;
	}

    KPTDate initialDate = new KPTDate();
	SSTType mSSTType = SSTType.NOW;

	public SSTemperatureVisualiser(Context context) {
		super(context);
		
		this.setHourFrequency(24);
		cachingType = CachingType.ASK_VISUALISER;
		
		this.setOverlayImageURLPrefix("sst-");
		this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITHOUT_HOUR);
		this.setDateToOverlayAvailablity(1);
		
		this.getColorMapOptions().setHidden(true);
		this.getColorMapOptions().loadColorArray("#00008F,#00009F,#0000AF,#0000BF,#0000CF,#0000DF,#0000EF,#0000FF,#0010FF,#0020FF,#0030FF,#0040FF,#0050FF,#0060FF,#0070FF,#0080FF,#008FFF,#009FFF,#00AFFF,#00BFFF,#00CFFF,#00DFFF,#00EFFF,#00FFFF,#10FFEF,#20FFDF,#30FFCF,#40FFBF,#50FFAF,#60FF9F,#70FF8F,#80FF80,#8FFF70,#9FFF60,#AFFF50,#BFFF40,#CFFF30,#DFFF20,#EFFF10,#FFFF00,#FFEF00,#FFDF00,#FFCF00,#FFBF00,#FFAF00,#FF9F00,#FF8F00,#FF8000,#FF7000,#FF6000,#FF5000,#FF4000,#FF3000,#FF2000,#FF1000,#FF0000,#EF0000,#DF0000,#CF0000,#BF0000,#AF0000,#9F0000,#8F0000,#800000");
		this.getColorMapOptions().setUnit("°C");

		// Routed through setDate so the override picks a mode. This runs before initialDate is
		// reassigned below, so the comparison uses the field's initial value.
		this.setDate(this.getDate().dateByAddingDays(0));
		// Noon of the starting day is the forecast boundary.
		this.initialDate = this.getDate().dateByChangingHour(12);
	}

	@Override
	protected void dataCompletionHandlerForDate(KPTDate date, GoogleMap mapView) {
		this.updateColorMapForDate(date);
		this.drawOverlayForDate(date, mapView);
	}

	protected void updateColorMapForDate(KPTDate date) {
		this.getColorMapOptions().setHidden(false);
		int month = date.getMonth();
		// Seasonal colour range. Months 3-5, 6-8 and 9-11 each get their own range; 12, 1 and 2
		// use the winter range.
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
        // The day at 00:00 is compared with initialDate at 12:00. The starting day itself stays
        // NOW (00:00 is not after noon); the next day's 00:00 is after that noon, so it becomes
        // FORECAST.
        if (date.dateByChangingHour(0).isAfter(this.initialDate)) {
            type = SSTType.FORECAST;
        }
        this.setSSTType(type);
    }

	
	public SSTType getSSTType() {
		return mSSTType;
	}

	public void setSSTType(SSTType mSSTType) {
		// Changing mode discards the cached data. Otherwise shouldLoadFromCacheForDate would serve
		// the other product for dates inside the old range.
		if (this.mSSTType != mSSTType) {
			this.setScalarData(new KPTScalarData());
		}
		this.mSSTType = mSSTType;
		
		switch (mSSTType) {
		case FORECAST:
			// The section description may be null; the view mode is then simply not applied.
			if (this.getSectionDescription() != null) this.getSectionDescription().setExpandedViewMode(TopMenuFragment.ViewMode.WITH_DATE_AND_TIME_CONTROLS);
			this.setHourFrequency(3);
			this.setOverlayImageURLPrefix("ROSsst-");
			this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITH_HOUR);
			// The "30" suffix matches setMinute(30) below. Each branch sets every field the other
			// one changes, so switching back fully restores NOW.
			this.setOverlayImageURLSuffix("30");
			this.setUserText("Forecast by model");
			this.setMinute(30);
			break;
		case NOW:
			if (this.getSectionDescription() != null) this.getSectionDescription().setExpandedViewMode(TopMenuFragment.ViewMode.WITH_DATE_CONTROLS);
			this.setHourFrequency(24);
			this.setOverlayImageURLPrefix("sst-");
			this.setOverlayImageURLDateType(KPTDate.DateStringType.RAW_WITHOUT_HOUR);
			this.setOverlayImageURLSuffix("");
			this.setUserText("Observed by satellite");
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
				// A late reply for a day no longer being shown is dropped, but the completion
				// handler still runs.
				if (date.isSameDayAs(SSTemperatureVisualiser.this.getLastRetrievedDate())) {
					SSTemperatureVisualiser.this.setScalarData(res);
				}
				completionHandler.run();
			}
		};
		
		final GetCalypsoDataPortBinding calypsoPort = new GetCalypsoDataPortBinding(events);
        // The endpoint follows the current mode, which setDate has already updated for this date.
        if (this.getSSTType() == SSTType.NOW) {
            calypsoPort.getSSTNowcastAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
        } else {
            calypsoPort.getSSTForecastAsync(date.getYearString(KPTDate.YearStringType.LONG), date.getMonthString(), date.getDayString());
        }
	}

}
