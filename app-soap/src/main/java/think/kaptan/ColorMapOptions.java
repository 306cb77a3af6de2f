/*
 * Holds a numeric range, a unit, gradient colors and a decimal precision, and turns the range into
 * five evenly spaced labels (from, one quarter, middle, three quarters, to). Setters only store
 * values. Each text getter computes its value on demand and formats it with a newly built
 * formatter, so changes show up at the next read.
 */
package think.kaptan;

import android.graphics.Color;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ColorMapOptions {
    Boolean hidden = true;
    String unit = "";
    int colors[];

    Double mFromValue = 0.0;
    Double mToValue = 0.0;
    NumberType mNumberType = NumberType.SINGLE_DECIMAL_PLACE;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Each comma-separated piece goes to Color.parseColor as is, so spaces after commas are not
     * trimmed. The field is assigned only after every piece parses, so a failing piece leaves the
     * previous colors in place.
     */
    public void loadColorArray(String colorsArray) {
        final String[] colorsCodes = colorsArray.split(",");
        final int[] colors = new int[colorsCodes.length];
        for (int i = 0; i < colorsCodes.length; i++) {
            colors[i] = Color.parseColor(colorsCodes[i]);
        }
        this.colors = colors;
    }

    public Double getFromValue() {
        return mFromValue;
    }

    public void setFromValue(double fromValue) {
        this.mFromValue = fromValue;
    }

    public Double getToValue() {
        return mToValue;
    }

    /**
     * Any NumberType other than the two named cases gets two decimal places. With HALF_UP
     * rounding, 2.25 under "0.0" formats as 2.3.
     */
    public DecimalFormat getDecimalFormatter() {
        DecimalFormat decimalFormatter = new DecimalFormat();
        decimalFormatter.setRoundingMode(RoundingMode.HALF_UP);
        switch (getNumberType()) {
            case NO_DECIMAL_PLACE:
                decimalFormatter.applyPattern("0");
                break;
            case SINGLE_DECIMAL_PLACE:
                decimalFormatter.applyPattern("0.0");
                break;
            default:
                decimalFormatter.applyPattern("0.00");
                break;
        }
        return decimalFormatter;
    }

    public void setToValue(double toValue) {
        this.mToValue = toValue;
    }

    public Double getMiddleValue() {
        return (getFromValue() + getToValue()) / 2;
    }

    /**
     * For example, from 0 and to 10 gives 2.5 here and 7.5 for three fourths. If to is below from,
     * the labels run downward.
     */
    public Double getOneFourthsValue() {
        return getFromValue() + (getToValue() - getFromValue()) / 4;
    }

    public Double getThreeFourthsValue() {
        return getFromValue() + (getToValue() - getFromValue()) / 4 * 3;
    }

    public String getFromText() {
        return getDecimalFormatter().format(getFromValue());
    }

    public String getToText() {
        return getDecimalFormatter().format(getToValue());
    }

    public String getOneFourthsText() {
        return getDecimalFormatter().format(getOneFourthsValue());
    }

    public String getThreeFourthsText() {
        return getDecimalFormatter().format(getThreeFourthsValue());
    }

    public String getMiddleText() {
        return getDecimalFormatter().format(getMiddleValue());
    }

    public NumberType getNumberType() {
        return mNumberType;
    }

    public void setNumberType(NumberType numberType) {
        mNumberType = numberType;
    }

}
